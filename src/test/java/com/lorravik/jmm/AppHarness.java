package com.lorravik.jmm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.Server;

/**
 * Test helper: points the app at the stand-in server (stubs/server) before its first request,
 * and runs the main looper until an answer from that server has been shown.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static void startServer() {
        String base = Server.start();
        NovateUtils.BaseUrl = base;
        NovateUtils.Url = base + "v1x/";
        NovateUtils.Url2 = base;
        settle();
    }

    /**
     * Lets answers still on their way to an earlier test's screens arrive now, and the app's
     * double-tap guard (500 ms) forget that test's last tap.
     */
    private static void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through LoginActivity as the app does (the calling code, when given, chosen first), and
     * forgets the screens the log-in opened, so a test sees only its own screen's starts.
     */
    public static void login(String countryCode, String phone, String password) {
        startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (countryCode != null) {
            activity.findViewById(R.id.chooseContryCode).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 20,
                    new Intent().putExtra("countryCode", countryCode));
        }
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(true);
        activity.findViewById(R.id.tv_login).performClick();
        await("login of " + phone, new Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing() && JmmConfig.isLogin();
            }
        });
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** An image in the camera folder, as the album lists it, and the permissions the photo popups ask for. */
    public static void photoInAlbum(String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting for " + what, condition.met());
    }
}
