package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.SettingActivity;
import com.lorravik.jmm.ui.home.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Share the app: settings open the share page, which shares the server's download link once it has it. */
@RunWith(AppTestRunner.class)
public class ShareAppTest {

    /** The link the page turns into the shared QR code. */
    private static String link(ShareActivity activity, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field link = ShareActivity.class.getDeclaredField(field);
        link.setAccessible(true);
        return (String) link.get(activity);
    }

    @Test
    public void downloadLinkIsOfferedForSharing() throws ReflectiveOperationException {
        AppHarness.startServer();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Core.pastDoubleClickGuard();
        settings.findViewById(R.id.item_3).performClick();
        assertEquals(ShareActivity.class.getName(), Core.nextStarted(settings));
        final ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // until the link arrives the page says there is nothing to share; then the share sheet opens
        AppHarness.await("the share sheet", () -> {
            activity.findViewById(R.id.btn_right).performClick();
            android.widget.PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return sheet != null && sheet.isShowing();
        });
        View sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.tv_weixin).performClick();
        // the link's QR code goes to the share SDK, which has no WeChat here
        Core.awaitToast("未安装微信，无法分享");
        assertEquals("https://download.app.example/jmm-2.6.1.apk", link(activity, "android_add"));
        assertEquals("https://apps.app.example/jmm/ios", link(activity, "ios_add"));
    }
}
