/*
 * Loads the company site list from the test server and taps the second site. It checks that the
 * map screen, built from the captured intent, shows that site's address. It also checks that
 * tapping the screen's button opens a dialog with the site's phone number.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.CompanyInformationActivity;
import com.lorravik.jmm.ui.home.activity.CompanyInformationMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Company information: the server's sites; a site opens on the map with its address and phone. */
@RunWith(AppTestRunner.class)
public class CompanyInformationTest {

    @Test
    public void siteOpensOnTheMapWithItsAddressAndPhone() {
        AppHarness.startServer();
        final CompanyInformationActivity activity = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Layout is forced on each poll so the two loaded rows become children of the list.
        AppHarness.await("the company sites", () -> {
            Core.layout(activity);
            return list.getChildCount() == 2;
        });
        assertEquals("北京分公司", ((TextView) list.getChildAt(1).findViewById(R.id.select_item_label)).getText().toString());
        Core.pastDoubleClickGuard();
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyInformationMapActivity.class.getName(), next.getComponent().getClassName());

        CompanyInformationMapActivity map = Robolectric.buildActivity(CompanyInformationMapActivity.class, next).setup().get();
        // The address text is looked up inside the view under R.id.map.
        assertEquals("北京市朝阳区建国路88号", ((TextView) map.findViewById(R.id.map).findViewById(R.id.text)).getText().toString());
        map.findViewById(R.id.tv_but).performClick();
        // Tapping the button shows a dialog whose content text must be the site's phone number.
        assertEquals("010-65550000", ((TextView) Core.latestDialog().findViewById(R.id.prompt_content)).getText().toString());
    }
}
