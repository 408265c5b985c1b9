/*
 * Defines the presenter–view contract for the player screen: the view gets service binding, song,
 * play-state and audio-detail results, and the presenter binds and unbinds the playback service
 * and loads details by audio id.
 */
package com.lorravik.jmm.ui.musicplayer.music;

import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.player.PlayMode;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.bean.MusicDetailInfo;
import com.utils.httpinterface.BaseView;

interface MusicPlayerContract {
    interface View extends BaseView<MusicPlayerContract.Presenter> {
       void handleError(Throwable error); //处理请求歌曲返回异常处理
       void onPlaybackServiceBound(PlaybackService service);
        void onPlaybackServiceUnbound();
       void onSongUpdated(Song song);
       void updatePlayToggle(boolean play);
       void updatePlayMode(PlayMode playMode);
       void onSongSetAsFavorite(Song song);
       void onMusicDetailInfoSuccess(MusicDetailInfo info);
    }

    interface Presenter {
        void bindPlaybackService();
        void unbindPlaybackService();
        void subscribe();
        void unsubscribe(); //取消订阅
        void retrieveLastPlayMode();
        /**
         * The result arrives through View.onMusicDetailInfoSuccess.
         */
        void getMusicDetailInfo(String id);
    }
}
