package com.netease.live.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.netease.live.R;

/**
 * 互动直播间. It first asks for storage, camera, microphone and phone permissions (through
 * LiveRoomActivityPermissionsDispatcher); the room's camera preview (a native renderer that cannot
 * run in this build, so a plain placeholder view) is shown once all are granted, and until then a
 * hint says what is missing.
 */
public class LiveRoomActivity extends FragmentActivity {

    private View previewView;

    private View permissionHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_activity);
        previewView = findViewById(R.id.live_room_preview);
        permissionHint = findViewById(R.id.live_room_permission_hint);
        LiveRoomActivityPermissionsDispatcher.getPermissionWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once every permission is granted.
     */
    void getPermission() {
        permissionHint.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
    }
}
