/*
 * Plays a live or a replay for a viewer and, for a live, keeps the viewer in the matching IM chat
 * room while the screen is open. onCreate reads the LiveAllInfo and the live flag and sets up the
 * layout's ChatRoomFragment; for a live it calls openLive, which asks the server for the room and
 * status and then passes a room id to enterChatRoom. enterChatRoom logs in through NimUIKit first
 * if needed, and doEnterChatRoom joins the room. The inChatRoom flag records a successful join, so
 * exitChatRoom leaves the room at most once, whether it runs from onDestroy or on a
 * WatchLiveExitEvent.
 */
package com.netease.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.jalnolia.chatroom.fragment.tab.MessageTabFragment;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.school.bean.LiveInfo;
import com.netease.live.DemoCache;
import com.netease.live.R;
import com.netease.live.event.WatchLiveExitEvent;
import com.netease.live.fragment.ChatRoomFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.model.LiveAllInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观看直播或回放. Hosts ChatRoomFragment (declared in the layout), whose player area shows the pull
 * URL or the recording. For a live the room is opened with liveinfo ("college/open"), which gives
 * the chat room id and the live status, and the chat room is then entered (logging the IM account
 * in with the passed accid/token first when nobody is logged in). A replay enters no chat room.
 */
public class LiveAudienceActivity extends FragmentActivity {

    /**
     * Must be present: onCreate casts this Serializable extra and reads its room id straight away.
     */
    public static final String EXTRA_LIVE_INFO = "live_all_info";

    /**
     * The stream (live) or recording (replay) address; AudienceFragment reads it.
     */
    public static final String EXTRA_PULL_URL = "pull_url";

    /**
     * Used only when no IM account is logged in yet; startWatchVideo puts neither this nor the
     * token, so getStringExtra returns null for a replay.
     */
    public static final String EXTRA_ACCID = "accid";

    public static final String EXTRA_TOKEN = "token";

    /**
     * Also read by LecturerFragment.
     */
    public static final String EXTRA_IS_LIVE = "is_live";

    private LiveAllInfo liveAllInfo;

    /**
     * False when the extra is absent, which makes the screen behave as a replay.
     */
    private boolean isLive;

    private ChatRoomFragment chatRoomFragment;

    private MessageTabFragment messageTabFragment;

    /**
     * Starts as a placeholder built from the list's room id and name, with 0 online users. A
     * successful join replaces it with the server's ChatRoomInfo, and exitChatRoom takes its id
     * from here.
     */
    private ChatRoomInfo roomInfo;

    /**
     * True only between a successful join and the exit, so a replay, a failed login or a failed
     * join never leads to an exitChatRoom call.
     */
    private boolean inChatRoom;

    /**
     * 观看直播
     */
    public static void startActivity(Context context, LiveAllInfo liveAllInfo, String pullUrl, String accid, String token, boolean isLive) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra(EXTRA_LIVE_INFO, liveAllInfo);
        intent.putExtra(EXTRA_PULL_URL, pullUrl);
        intent.putExtra(EXTRA_ACCID, accid);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_IS_LIVE, isLive);
        context.startActivity(intent);
    }

    /**
     * 观看回放 (the recording in liveAllInfo.getVideoUrl()).
     */
    public static void startWatchVideo(Context context, LiveAllInfo liveAllInfo) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra(EXTRA_LIVE_INFO, liveAllInfo);
        intent.putExtra(EXTRA_PULL_URL, liveAllInfo.getVideoUrl());
        intent.putExtra(EXTRA_IS_LIVE, false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        liveAllInfo = (LiveAllInfo) getIntent().getSerializableExtra(EXTRA_LIVE_INFO);
        isLive = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        roomInfo = new ChatRoomInfo(liveAllInfo.getRoomId(), liveAllInfo.getLblName(), 0);
        setContentView(R.layout.live_audience_activity);
        EventBus.getDefault().register(this);

        // The fragment is declared in the layout, so it exists only once setContentView has run.
        chatRoomFragment = (ChatRoomFragment) getSupportFragmentManager().findFragmentById(R.id.live_chat_room_fragment);
        chatRoomFragment.setRoomId(liveAllInfo.getRoomId());
        chatRoomFragment.initBandageView();
        chatRoomFragment.setLiveAllInfo(liveAllInfo, isLive);
        chatRoomFragment.updateView();
        // Whichever of the two fragments becomes known last does the pairing; this call covers a
        // chat tab that attached before chatRoomFragment was looked up.
        handOverMessageFragment();
        if (isLive) {
            openLive();
        } else {
            // A replay never calls openLive, so no server status arrives and the status is set to
            // true at once.
            chatRoomFragment.updateOnlineStatus(true);
        }
    }

    /**
     * The chat tab is added by the chat room's pager; its message list is what a sent gift is shown
     * in.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MessageTabFragment) {
            messageTabFragment = (MessageTabFragment) fragment;
            handOverMessageFragment();
        }
    }

    /**
     * A chat tab restored with the activity settles on its restored message list only in its
     * onCreate, so it is handed over again here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handOverMessageFragment();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late WatchLiveExitEvent from reaching a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        exitChatRoom();
        super.onDestroy();
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Called by the chat room's back arrow (which has already left the chat room of a live).
     */
    public void onExitedChatRoom() {
        inChatRoom = false;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveExit(WatchLiveExitEvent event) {
        exitChatRoom();
        finish();
    }

    private void handOverMessageFragment() {
        // Either fragment can still be missing when this is called from onCreate, onAttachFragment
        // or onStart.
        if (chatRoomFragment != null && messageTabFragment != null) {
            chatRoomFragment.setChatRoomMessageFragment(messageTabFragment.getMessageFragment());
        }
    }

    /**
     * When the request fails the room id from the list is used.
     */
    private void openLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", liveAllInfo.getUserId());
        params.put("lbId", liveAllInfo.getLbId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(Url.liveinfo.getUrl(), params, new HttpCallBack(LiveInfo.class) {
            @Override
            public void onSuccess(Object result) {
                // The reply can arrive after the viewer has left; returning here avoids joining a
                // room for a closed screen.
                if (isFinishing()) {
                    return;
                }
                String roomId = liveAllInfo.getRoomId();
                LiveInfo liveInfo = (LiveInfo) result;
                if (liveInfo != null && liveInfo.getLiveBroadcast() != null) {
                    LiveInfo.LiveBroadcastBean broadcast = liveInfo.getLiveBroadcast();
                    // Example: an lbRoomId of 12345 becomes the room id "12345". A value of 0 or
                    // less keeps the id from the list.
                    if (broadcast.getLbRoomId() > 0) {
                        roomId = broadcast.getLbRoomId() + "";
                    }
                    // Status 1 and 3 are the ones the lists open as a live.
                    chatRoomFragment.updateOnlineStatus(broadcast.getLbStatus() == 1 || broadcast.getLbStatus() == 3);
                }
                // Runs even when the reply has no broadcast; the online status is then left
                // unchanged.
                enterChatRoom(roomId);
            }

            @Override
            public void onFail(String errorInfo) {
                if (isFinishing()) {
                    return;
                }
                // An empty error message shows no toast, but the room is still entered with the
                // list's id.
                if (!TextUtils.isEmpty(errorInfo)) {
                    Toast.makeText(LiveAudienceActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                }
                enterChatRoom(liveAllInfo.getRoomId());
            }
        });
    }

    private void enterChatRoom(final String roomId) {
        final String accid = getIntent().getStringExtra(EXTRA_ACCID);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        // Example: when an account is already cached, or no accid was passed, the join goes ahead
        // without a login.
        if (DemoCache.getAccount() != null || TextUtils.isEmpty(accid)) {
            doEnterChatRoom(roomId);
            return;
        }
        NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Caching the account makes later entries skip this login.
                DemoCache.setAccount(accid);
                doEnterChatRoom(roomId);
            }

            @Override
            public void onFailed(int code) {
                // After a failed login no room is entered and inChatRoom stays false.
                Toast.makeText(LiveAudienceActivity.this, "登录失败：code:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(LiveAudienceActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doEnterChatRoom(final String roomId) {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo info) {
                // If the join finishes after the screen closed, onDestroy's exitChatRoom saw
                // inChatRoom as false, so the room is left here instead.
                if (isFinishing()) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    return;
                }
                roomInfo = info;
                inChatRoom = true;
                // The room id and online count now come from the server's answer, not from the
                // list.
                chatRoomFragment.setRoomId(info.getRoomId());
                chatRoomFragment.setAudienceNumber(info.getOnlineUserCount());
                chatRoomFragment.updateView();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(LiveAudienceActivity.this, "进入聊天室失败：code:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(LiveAudienceActivity.this, "进入聊天室失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void exitChatRoom() {
        // Guards against leaving a room that was never entered.
        if (inChatRoom) {
            // Cleared before the call, so a second call does nothing. That happens when
            // onWatchLiveExit runs and onDestroy follows.
            inChatRoom = false;
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getRoomId());
        }
    }
}
