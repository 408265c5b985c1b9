package com.lorravik.jmm.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the core area's tests: log in through LoginActivity, wait for a toast. */
final class Core {

    private Core() {
    }

    /** Logs in through the login screen as the app does; returns once it has finished. */
    static void login(String phone, String password) {
        AppHarness.login(null, phone, password);
    }

    static void awaitToast(final String text) {
        AppHarness.await("toast " + text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    static void awaitFinish(final Activity activity) {
        AppHarness.await(activity.getClass().getSimpleName() + " to finish", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /** ButtonUtils drops a tap within 500 ms (wall clock) of the previous one. */
    static void pastDoubleClickGuard() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view with that id inside the activity's fragment of that class (ViewPager pages share ids). */
    static <T extends android.view.View> T inFragment(android.support.v4.app.FragmentActivity activity, Class<?> fragmentClass, int index, int id) {
        int seen = 0;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment) && fragment.getView() != null && seen++ == index) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The view with that id outside the pager (a tab page may reuse the id, e.g. but_3). */
    static android.view.View outsidePager(Activity activity, int pagerId, int id) {
        return find(activity.getWindow().getDecorView(), pagerId, id);
    }

    private static android.view.View find(android.view.View view, int pagerId, int id) {
        if (view.getId() == pagerId) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), pagerId, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out (RecyclerView rows are only made on layout). */
    static void layout(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The screen started last (earlier starts still queued, and implicit ones, are skipped). */
    static String nextStarted(Activity activity) {
        Intent last = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                last = next;
            }
        }
        return last == null ? null : last.getComponent().getClassName();
    }
}
