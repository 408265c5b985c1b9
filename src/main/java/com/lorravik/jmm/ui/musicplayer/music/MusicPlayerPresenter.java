/*
 * Ties the player screen to PlaybackService through a bind and unbind pair, and fetches one
 * audio's details over HTTP. subscribe binds and reports the play mode; unsubscribe unbinds.
 * Android connects the service asynchronously after bindService returns, so the view only gets the
 * service through onPlaybackServiceBound and must not assume it before that.
 */
package com.lorravik.jmm.ui.musicplayer.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.player.PlayMode;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.bean.MusicDetailInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.HttpResultInterface;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the player screen to PlaybackService and loads the audio details (audioDetail). Request
 * failures go to the screen's HttpResultInterface.
 */
public class MusicPlayerPresenter implements MusicPlayerContract.Presenter {

    private Context context;
    private HttpResultInterface httpResult;
    private MusicPlayerContract.View view;
    private PlaybackService playbackService;
    /**
     * Set from the result of bindService, so repeated binds are skipped and unbind runs only for a
     * binding that was made.
     */
    private boolean isServiceBound;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because PlaybackService returns its LocalBinder from onBind, which
            // works only for a binding inside the same process.
            playbackService = ((PlaybackService.LocalBinder) service).getService();
            view.onPlaybackServiceBound(playbackService);
            // A track that is already loaded gets its title, details and view count on the screen.
            Song song = playbackService.getPlayingSong();
            if (song != null) {
                view.onSongUpdated(song);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost, not on unbind, so
            // unbindPlaybackService clears the field itself.
            playbackService = null;
            view.onPlaybackServiceUnbound();
        }
    };

    public MusicPlayerPresenter(Context context, HttpResultInterface httpResult, MusicPlayerContract.View view) {
        this.context = context;
        this.httpResult = httpResult;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        bindPlaybackService();
        retrieveLastPlayMode();
    }

    @Override
    public void unsubscribe() {
        unbindPlaybackService();
    }

    @Override
    public void bindPlaybackService() {
        if (isServiceBound) {
            return;
        }
        // bindService returns false when the service cannot be bound; the flag then stays false
        // and a later call tries again. BIND_AUTO_CREATE creates the service if it is not running
        // yet.
        isServiceBound = context.bindService(new Intent(context, PlaybackService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The screen is not told: it drops the service itself before calling this.
     */
    @Override
    public void unbindPlaybackService() {
        if (isServiceBound) {
            context.unbindService(connection);
            isServiceBound = false;
            playbackService = null;
        }
    }

    @Override
    public void retrieveLastPlayMode() {
        // LIST is the only PlayMode value, so nothing is read back.
        view.updatePlayMode(PlayMode.LIST);
    }

    @Override
    public void getMusicDetailInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        // The request sends the logged-in user's id and the audio id, and the map goes through
        // InsNovate.addSingInfo before it is posted.
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("audioId", id);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.audioDetail.getUrl(), map, new HttpCallBack(MusicDetailInfo.class) {
            @Override
            public void onSuccess(Object result) {
                MusicDetailInfo info = (MusicDetailInfo) result;
                // A response without an audio is dropped: neither the view nor httpResult hears of
                // it.
                if (info != null && info.getAudio() != null) {
                    view.onMusicDetailInfoSuccess(info);
                }
            }

            @Override
            public void onFail(String errorInfo) {
                // A null message goes to onHttpError, and any text goes to onHttpFail.
                if (errorInfo == null) {
                    httpResult.onHttpError();
                } else {
                    httpResult.onHttpFail(errorInfo);
                }
            }
        });
    }
}
