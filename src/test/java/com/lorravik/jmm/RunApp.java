/*
 * Starts the app as its launcher does and prints the visible view tree of the screen that follows.
 * SplashActivity is built first, and the intent it starts is turned into the next activity,
 * whatever class that intent names. The test waits until the first goods slot becomes clickable,
 * which shows the server's data has arrived. It then walks the decor view depth first into an
 * indented text outline.
 */
package com.lorravik.jmm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravik.jmm.ui.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start command (README): the stand-in server, then the app from its launcher, as a phone
 * starts it; prints the screen it shows. Not part of the plain test run (mvn -B test -Dtest=RunApp).
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        AppHarness.startServer();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The started intent carries both the class to build next and whatever extras the splash
        // put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        final Activity hub = Robolectric.buildActivity(nextClass(next), next).setup().get();
        AppHarness.await("the hub's goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return hub.findViewById(R.id.image3).isClickable();
            }
        });
        StringBuilder out = new StringBuilder("Screen: " + hub.getClass().getName() + "\n");
        print(hub.getWindow().getDecorView(), 0, out);
        System.out.println(out);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> nextClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends one line per visible view, indented by two spaces per level, then recurses into the
     * children. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package's resource range, get an entry name.
        // For example, 0x7f0a0012 >>> 24 is 0x7f, so it is named, while framework ids and
        // generated ids print without a name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (!id.isEmpty()) {
            line.append(" #").append(id);
        }
        // Text views add their text in quotes only when it is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
