/*
 * Downloads video 101 from its details screen and follows it through the greenDAO table into the
 * my-downloads list. The test waits until the table holds exactly one row marked downloaded and
 * checks that the file at that row's path is non-empty. It then hosts MyVideoDownloadListFragment
 * and checks that tapping the first row reopens the details screen with that same path as an
 * extra.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmVideoDownload;
import com.lorravik.jmm.greendao.greendao.JmmVideoDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.fragment.MyVideoDownloadListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** A video downloaded from its screen is kept, listed under my downloads and opens offline. */
@RunWith(AppTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadedVideoIsListedAndOpensOffline() {
        College.loginDealer();
        // off Wi-Fi, the setting "allow downloads off Wi-Fi" is needed
        JmmConfig.putBoolean("isDownload", true);
        Intent intent = new Intent().putExtra("video_id", "101");
        CollegeVideoDetailsActivity detail = Robolectric.buildActivity(CollegeVideoDetailsActivity.class, intent).setup().get();
        College.awaitText(detail.getWindow().getDecorView(), "古方膳食入门");
        // The click on layout_1 starts the download that the wait below watches for.
        detail.findViewById(R.id.layout_1).performClick();
        final JmmVideoDownloadDao dao = App.getApplication().getJmmVideoDownloadDao();
        AppHarness.await("the finished download", new AppHarness.Condition() {
            @Override
            public boolean met() {
                List<JmmVideoDownload> rows = dao.queryBuilder().build().list();
                // Exactly one row is required, so a duplicate insert for the same video would keep
                // this wait from finishing.
                return rows.size() == 1 && rows.get(0).getIsDownload();
            }
        });
        String path = dao.queryBuilder().build().list().get(0).getPath();
        assertTrue(new File(path).length() > 0);

        FragmentActivity host = College.host(new MyVideoDownloadListFragment());
        College.awaitText(host.getWindow().getDecorView(), "古方膳食入门");
        College.tapRow(host.getWindow().getDecorView(), 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CollegeVideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The path extra must equal the stored path, which ties the list row to the downloaded
        // file.
        assertEquals(path, next.getStringExtra("path"));
    }
}
