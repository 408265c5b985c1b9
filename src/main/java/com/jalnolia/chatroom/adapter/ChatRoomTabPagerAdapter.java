/*
 * Builds one fragment per ChatRoomTab enum constant for the chat room pager, skipping the first
 * constant when not live so the page count drops by one. For each tab it reuses a fragment of
 * exactly that class already held by the FragmentManager, or creates one by reflection. It then
 * hands the fragment the parts of liveAllInfo its type needs, links it to this adapter and its
 * tab, and stores it in the fragments array. When not live, the array slot and the title lookup
 * are shifted by one.
 */
package com.jalnolia.chatroom.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evletor.library.utils.RLog;
import com.netease.nim.uikit.model.LiveAllInfo;
import com.jalnolia.chatroom.fragment.RankingListTabFragment;
import com.jalnolia.chatroom.fragment.tab.ChatRoomTab;
import com.jalnolia.chatroom.fragment.tab.ChatRoomTabFragment;
import com.jalnolia.chatroom.fragment.tab.LectureTabFragment;
import com.jalnolia.chatroom.fragment.tab.LiveIntroductionTabFragment;
import com.jalnolia.chatroom.viewpager.SlidingTabPagerAdapter;

import java.util.List;

public class ChatRoomTabPagerAdapter extends SlidingTabPagerAdapter {
    // 非直播时跳过第一个标签页
    private boolean isFirst = true;
    private boolean isLive;
    private LiveAllInfo liveAllInfo;
    public ChatRoomTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager,LiveAllInfo liveAllInfo,boolean isLive) {
        // The page count given to the base adapter must match getCount and the slots filled below.
        super(fm, isLive? ChatRoomTab.values().length:ChatRoomTab.values().length-1, context.getApplicationContext(), pager);
        this.isLive = isLive;
        this.liveAllInfo = liveAllInfo;
        for (ChatRoomTab tab : ChatRoomTab.values()) {
            // isFirst starts true and is cleared on the first pass, so only the first enum
            // constant is skipped, and only when not live.
            if (isLive == false && isFirst) {
                isFirst = false;
                continue;
            }
            ChatRoomTabFragment fragment = null;
            try {
                // Exact class equality is used, so only a fragment of the tab's own class is
                // reused, not a subclass.
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f.getClass() == tab.clazz) {
                            fragment = (ChatRoomTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // Reflection needs an accessible no-argument constructor; if it fails, the
                    // catch blocks below leave this tab's slot unfilled and the loop goes on.
                    fragment = tab.clazz.newInstance();
                }
                // 假如是讲师的话 需要在创建他的讲师界面的时候 传下直播的地址 按着对应的方法传就行了
                if (fragment instanceof LectureTabFragment) {
                    ((LectureTabFragment) fragment).setLecturerInfo(liveAllInfo.getLblHeadPic(), liveAllInfo.getLblIntroduction(),
                            liveAllInfo.getLblName(), liveAllInfo.getLbvrBeginTime(), liveAllInfo.getLbId(), liveAllInfo.getVideoUrl());

                } else if (fragment instanceof LiveIntroductionTabFragment) {
                    ((LiveIntroductionTabFragment) fragment).setLiveIntroduction(liveAllInfo.getLbIntroduction());
                    RLog.e("time", "time=" + liveAllInfo.getLbvrBeginTime());
                } else if (fragment instanceof RankingListTabFragment) {
                    ((RankingListTabFragment) fragment).setLiveIdAndUserId(liveAllInfo.getLbId(), liveAllInfo.getUserId());
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                int index ;
                if (isLive){
                    index = tab.tabIndex ;
                }else {
                    // When not live, slots shift down by one: a tab with tabIndex 2 goes into slot
                    // 1.
                    index = tab.tabIndex -1;
                }
                this.fragments[index] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return isLive? ChatRoomTab.values().length:ChatRoomTab.values().length-1;
    }

    @Override
    public int getCount() {
        return isLive? ChatRoomTab.values().length:ChatRoomTab.values().length-1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This reverses the slot shift: when not live, position 0 looks up tabIndex 1.
        ChatRoomTab tab = ChatRoomTab.fromTabIndex(!isLive?position+1:position);
        // An unknown index gives resId 0, which yields an empty title.
        int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? context.getText(resId) : "";
    }
}
