/*
 * Hosts CoursewareFragment on its own and waits for its 产品手册 entry. It then taps row 0 through
 * College.tapRow, which waits for a non-empty list and calls the adapter's item-click listener,
 * and checks that the next started activity is FileBrowserActivity.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;
import com.lorravik.jmm.ui.school.fragment.CoursewareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The courseware categories list their documents; a free one opens in the file browser. */
@RunWith(AppTestRunner.class)
public class CoursewareTest {

    @Test
    public void freeCoursewareOpensInTheFileBrowser() {
        College.loginDealer();
        FragmentActivity host = College.host(new CoursewareFragment());
        View root = host.getWindow().getDecorView();
        College.awaitText(root, "产品手册");
        // Row 0 is expected to be the free document.
        College.tapRow(root, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FileBrowserActivity.class.getName(), next.getComponent().getClassName());
    }
}
