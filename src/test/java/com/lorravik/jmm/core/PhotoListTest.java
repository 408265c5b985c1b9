package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * The photo viewer: pages through the given pictures; a long press offers to save one, and a
 * picture that cannot be fetched is reported. (A successful save is not run here: Glide's file
 * decoding needs java.io opened to reflection on this JVM.)
 */
@RunWith(AppTestRunner.class)
public class PhotoListTest {

    @Test
    public void pagesThroughPhotosAndReportsOneThatCannotBeSaved() {
        AppHarness.startServer();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> photos = new ArrayList<>();
        // pictures the stand-in server does not have (it answers 404)
        photos.add(NovateUtils.BaseUrl + "img/a.png");
        photos.add(NovateUtils.BaseUrl + "img/b.png");
        photos.add(NovateUtils.BaseUrl + "img/c.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class);
        intent.putStringArrayListExtra("data", photos);
        intent.putExtra("position", 1);
        PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        TextView index = activity.findViewById(R.id.tv_number);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());

        pager.getChildAt(0).findViewById(R.id.img).performLongClick();
        Core.latestDialog().findViewById(R.id.prompt_sure).performClick();
        Core.awaitToast("保存图片失败");
    }
}
