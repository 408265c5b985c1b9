package com.lorravik.jmm.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;


/** Shop tests' helper: log in through LoginActivity as the app does, and look into shown lists. */
final class Shop {

    private Shop() {
    }

    /** Starts the stand-in server and logs in the dealer 13800138000 (user 10001, role 1). */
    static void loginDealer() {
        login("13800138000", "123456");
    }

    static void login(String phone, String password) {
        AppHarness.login(null, phone, password);
    }

    /** ButtonUtils ignores a second tap within 500 ms (2 s for pay buttons): wait that out between taps. */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps a view of the dialog shown last, e.g. a prompt's sure_btn. */
    static void clickInLatestDialog(int viewId) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
    }

    /** The row view at a position of a laid-out RecyclerView. */
    static View row(View root, int recyclerId, int position) {
        layout(root);
        RecyclerView list = root.findViewById(recyclerId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(View root, int recyclerId) {
        RecyclerView list = root.findViewById(recyclerId);
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            // the rows of data, without header, footer, load-more or empty view
            return ((BaseQuickAdapter) list.getAdapter()).getData().size();
        }
        return list.getAdapter().getItemCount();
    }

    static int count(Activity activity, int recyclerId) {
        return count(activity.getWindow().getDecorView(), recyclerId);
    }

    /** Lays the window out so RecyclerViews bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /**
     * A view of a list's header: the window laid out as Shop.layout does, else at its natural
     * height (in some placeholder layouts an empty sibling fills a fixed one).
     */
    static View header(Activity screen, int id) {
        View root = screen.getWindow().getDecorView();
        for (int pass = 0; pass < 2 && root.findViewById(id) == null; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), pass == 0
                    ? View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        return root.findViewById(id);
    }

    /** Whether a TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
