package com.lorravik.jmm.distributor;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.inventory.activity.MyInventoryActivity;

import org.robolectric.Robolectric;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: logs a dealer in through LoginActivity, as the app does, before a distributor screen opens. */
final class Dealer {

    /** 王丽, grading 2 (first-level dealer); superior of 10003 and 10006. */
    static final String WANG = "13800138000";
    /** 赵强, grading 3, with the deposit owed and no bank card. */
    static final String ZHAO = "13700137000";

    private Dealer() {
    }

    /**
     * Taps the view after the app's double-click window (ButtonUtils: any two taps within 500 ms)
     * has passed, so a tap right after another one is not dropped.
     */
    static void tap(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /** Rows the screen's BRVAH list holds, once the server's answer has been shown. */
    static int rows(final RecyclerView list, final int expected) {
        AppHarness.await(expected + " rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == expected;
            }
        });
        return expected;
    }

    /** Waits until the screen's BRVAH list holds rows (how many may depend on tests run before), then lays it out. */
    static void awaitSome(final RecyclerView list) {
        AppHarness.await("rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty();
            }
        });
        layOut(list);
    }

    /** Waits for the list's empty view with this title (the server's answer may still be on its way). */
    static void awaitEmpty(final RecyclerView list, final String title) {
        AppHarness.await("the empty view \"" + title + "\"", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && title.equals(emptyTitle(list));
            }
        });
    }

    /** The title of the list's empty view, once the adapter shows one (null until then). */
    static String emptyTitle(RecyclerView list) {
        if (!((BaseQuickAdapter) list.getAdapter()).getData().isEmpty()) {
            return null;
        }
        layOut(list);
        View title = list.findViewById(R.id.tv_title);
        return title == null ? null : text(title);
    }

    /** A view inside the list's rows, headers or footers, after laying the list out. */
    static View inList(RecyclerView list, int id) {
        layOut(list);
        return list.findViewById(id);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** Lays the list out and taps its row at position (no header), as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        layOut(list);
        tap(list.getLayoutManager().findViewByPosition(position));
    }

    /** A voucher photo as the camera popup would add it; returns its path. */
    static String voucherPhoto() throws IOException {
        File file = File.createTempFile("voucher", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        return file.getPath();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The logged-in dealer's pre-stock as his inventory screen shows it ("库存：N盒" per goods), once it has rows. */
    static java.util.List<String> stock() {
        RecyclerView list = Robolectric.buildActivity(MyInventoryActivity.class).setup().get().findViewById(R.id.recyclerview);
        awaitSome(list);
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < ((BaseQuickAdapter) list.getAdapter()).getData().size(); i++) {
            lines.add(text(list.getLayoutManager().findViewByPosition(i).findViewById(R.id.good_price)));
        }
        return lines;
    }

    static void login(String phone) {
        AppHarness.login(null, phone, "123456");
    }

    /** 陳美玲 (51234567, +852, grading 2), her calling code chosen first on the log-in screen. */
    static void loginHongKong() {
        AppHarness.login("852", "51234567", "hk123456");
    }
}
