package com.lorravik.jmm.college;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.R;

import org.robolectric.Robolectric;

/** The college tests' shared steps: log in through LoginActivity, host a college page, find views. */
final class College {

    private College() {
    }

    /** Starts the stand-in server and logs the dealer (type "1") in the way LoginTest does. */
    static void loginDealer() {
        login("13800138000", "123456");
    }

    static void login(String phone, String password) {
        AppHarness.login(null, phone, password);
    }

    /** A college page (one of CollegeFragment's tab fragments) in a plain host, as the tab pager adds it. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return activity;
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The BaseQuickAdapter of the first RecyclerView under root that has data. */
    static com.chad.library.adapter.base.BaseQuickAdapter list(View root) {
        if (root instanceof android.support.v7.widget.RecyclerView) {
            Object adapter = ((android.support.v7.widget.RecyclerView) root).getAdapter();
            if (adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter
                    && !((com.chad.library.adapter.base.BaseQuickAdapter) adapter).getData().isEmpty()) {
                return (com.chad.library.adapter.base.BaseQuickAdapter) adapter;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                com.chad.library.adapter.base.BaseQuickAdapter found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a list with data under root and taps its row at position (the adapter's item click). */
    static void tapRow(final View root, int position) {
        AppHarness.await("a list with rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return list(root) != null;
            }
        });
        com.chad.library.adapter.base.BaseQuickAdapter adapter = list(root);
        pause();
        adapter.getOnItemClickListener().onItemClick(adapter, root, position);
    }

    /** Lets ButtonUtils' double-tap guard (500 ms of wall time) pass before the next tap. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the main looper run its frame callbacks (layout of a pager after setCurrentItem). */
    static void frames() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    static void awaitText(final View root, final String text) {
        frames();
        AppHarness.await("\"" + text + "\" on screen", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return text(root, text) != null;
            }
        });
    }
}
