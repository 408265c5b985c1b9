package com.netease.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.live.R;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.live.event.FocusEvent;
import com.netease.live.event.HideTabsLayoutEvent;
import com.netease.nim.uikit.business.chatroom.event.SwitchVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The player area of the live room. The stream player (a native renderer) cannot run in this
 * build, so its place is a plain placeholder view that carries the address being watched: the pull
 * URL from LiveAudienceActivity's intent, or the recording a SwitchVideoEvent names. With the
 * "show_control" argument a control bar offers full screen, which hides the chat room's tabs.
 */
public class AudienceFragment extends Fragment implements View.OnClickListener {

    private View playerView;

    private TextView fullScreenButton;

    private boolean isFullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_audience_fragment, container, false);
        playerView = root.findViewById(R.id.live_player_view);
        View controlLayout = root.findViewById(R.id.live_player_control);
        fullScreenButton = (TextView) root.findViewById(R.id.live_full_screen);
        fullScreenButton.setOnClickListener(this);
        Bundle arguments = getArguments();
        boolean showControl = arguments != null && arguments.getBoolean("show_control", false);
        controlLayout.setVisibility(showControl ? View.VISIBLE : View.GONE);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            setVideoPath(intent.getStringExtra(LiveAudienceActivity.EXTRA_PULL_URL));
        }
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_full_screen) {
            isFullScreen = !isFullScreen;
            fullScreenButton.setText(isFullScreen ? R.string.live_exit_full_screen : R.string.live_full_screen);
            EventBus.getDefault().post(new HideTabsLayoutEvent(!isFullScreen));
            if (!isFullScreen) {
                EventBus.getDefault().post(new FocusEvent());
            }
        }
    }

    /**
     * A replay switched to another recording of the same live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchVideo(SwitchVideoEvent event) {
        setVideoPath(event.getUrl());
    }

    private void setVideoPath(String path) {
        if (playerView != null) {
            playerView.setContentDescription(path);
        }
    }
}
