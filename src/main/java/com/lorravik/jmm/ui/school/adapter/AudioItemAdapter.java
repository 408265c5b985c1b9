/*
 * Fills a list of audio rows and starts playback through the app's music player. Each getView call
 * inflates a new row and binds the title, description, background image and a play/pause icon. The
 * fields audioId and isPlaying are shared by all rows and decide which single row shows the pause
 * icon. Tapping a paid audio that is not yet charged opens BuyActivity. Otherwise the code builds
 * a playlist of playable items only and sends it as a PlayNewMusicEvent over EventBus, or it
 * toggles the play state. Outside code can read and set the same two fields.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionImp;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionView;
import com.lorravik.jmm.widget.PlayStateImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频
 */
public class AudioItemAdapter extends BaseAdapter implements ConsumptionView {

    private Context context;
    private List<AudioInfo> audioList;
    /**
     * Audio id of the row last chosen in this adapter. -1 means no row is selected, so every row
     * shows the play icon.
     */
    private int audioId = -1;

    public AudioItemAdapter(List<AudioInfo> audioList, Context context) {
        this.audioList = audioList;
        this.context = context;
        // The presenter receives this adapter as its ConsumptionView, so its results come back
        // through the callbacks at the end of the class.
        consumptionImp = new ConsumptionImp(this, context);
    }

    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Object getItem(int i) {
        return audioList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * True while the selected row counts as playing. It only affects the row whose id equals
     * audioId.
     */
    private boolean isPlaying;

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // convertView is not reused, so every bind creates a new row with new click listeners.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recommend_audio, null);
        TextView audioTitle = (TextView) itemView.findViewById(R.id.audioTitle);//标题
        TextView audioDesc = (TextView) itemView.findViewById(R.id.audioDesc);//介绍
        ImageView bg = (ImageView) itemView.findViewById(R.id.audioScreenShot);
        final PlayStateImageView playStateImageView = (PlayStateImageView) itemView.findViewById(R.id.audioPlayState);

        TextView boFangLiang = (TextView) itemView.findViewById(R.id.boFangLiang);//播放量
        TextView cornNum = (TextView) itemView.findViewById(R.id.cornNum);//金币数

        final AudioInfo audioBean = audioList.get(i);
        // Example: with audioId 7 and isPlaying true, the row with id 7 shows the pause icon and
        // all other rows show play. With isPlaying false, every row shows play.
        if (audioId != audioBean.getAudioId()) {
            playStateImageView.setImageResource(R.drawable.play_music);
        } else {
            if (isPlaying) {
                playStateImageView.setImageResource(R.drawable.pause_music);
            } else {
                playStateImageView.setImageResource(R.drawable.play_music);
            }
        }
        // Rows marked as played get a grey title; the others get dark text.
        if (audioBean.isPlayed()) {
            audioTitle.setTextColor(Color.parseColor("#bbbbbb"));
        } else {
            audioTitle.setTextColor(Color.parseColor("#333333"));
        }

        itemView.findViewById(R.id.audioPlayLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item counts as locked when its gold count is nonzero and it has no is_charged
                // value. Tapping a locked item opens the purchase screen with type "4" and the id
                // as a string instead of playing it.
                if (audioBean.getGold_count() != 0 && audioBean.getIs_charged() == null) {
                    BuyActivity.startThisActivity(context, audioBean.getGold_count(), "4", audioBean.getAudioId() + "", "此音频为收费音频");
                } else {
                    // A tap on the row that is already selected and playing goes to the else
                    // branch and pauses. Any other tap starts this row.
                    if (!(audioId==audioBean.getAudioId() && isPlaying)) {
                        isPlaying = true;
                        List<Song> audioListS = new ArrayList<>();
                        // Locked items are left out of the playlist, so row indexes and playlist
                        // indexes can differ. Example: for rows [A free, B locked, C free],
                        // tapping C builds [A, C], and the search below finds position 1.
                        for (AudioInfo audio : audioList) {
                            if (audio.getGold_count() != 0 && audio.getIs_charged() == null) {
                                continue;
                            } else {
                                audioListS.add(new Song(audio));
                            }
                        }
                        audioId = audioBean.getAudioId();
                        int position=0;
                        // Ids are compared as strings against Song's audio_id. If no match is
                        // found, position stays 0.
                        for (int i=0;i<audioListS.size();i++){
                            if (audioListS.get(i).getAudio_id().equals(audioId+"")){
                                position=i;
                                break;
                            }
                        }
                        MusicPlayerActivity.pauseMusic=false;
                        PlayNewMusicEvent playNewMusicEvent = new PlayNewMusicEvent(audioListS, position);
                        //添加歌单名
                        playNewMusicEvent.setPlayListName("推荐");
                        EventBus.getDefault().post(playNewMusicEvent);
                    } else {
                        isPlaying = false;
                        // The toggle goes to PlaybackService as a broadcast, and the current
                        // playlist is left unchanged.
                        PlaybackService.sendPlayToggleBroadcast(context);
                    }
                    // Redraws every row so the icons follow the new audioId and isPlaying values.
                    notifyDataSetChanged();
                }
            }
        });

        audioDesc.setText(audioBean.getTitle());
        audioTitle.setText(audioBean.getTypeName());
        Glide.with(context).load(audioBean.getBackground_pic()).into(bg);
        // A tap on the row itself opens the player screen and makes this item the current audioId.
        // If App.curAudioId already matches, the player opens without a new playlist. Otherwise
        // the current track is paused and the new event is handed to MusicPlayerActivity first.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (audioBean.getGold_count() != 0 && audioBean.getIs_charged() == null) {
                    BuyActivity.startThisActivity(context, audioBean.getGold_count(), "4", audioBean.getAudioId() + "", "此音频为收费音频");
                } else {
                    // In this branch a row tap always marks the item as selected and playing
                    // before the player screen opens, even if that audio had been paused.
                    isPlaying = true;
                    audioId = audioBean.getAudioId();
                    List<Song> audioListS = new ArrayList<>();
                    for (AudioInfo audio : audioList) {
                        if (audio.getGold_count() != 0 && audio.getIs_charged() == null) {
                            continue;
                        } else {
                            audioListS.add(new Song(audio));
                        }
                    }
                    int position=0;
                    for (int i=0;i<audioListS.size();i++){
                        if (audioListS.get(i).getAudio_id().equals(audioBean.getAudioId()+"")){
                            position=i;
                            break;
                        }
                    }
                    PlayNewMusicEvent playNewMusicEvent = new PlayNewMusicEvent(audioListS, position);
                    //判断当前项是否和播放中的相同
                    if (App.curAudioId!=null &&App.curAudioId.equals(audioBean.getAudioId()+"")){
                        MusicPlayerActivity.pauseMusic=false;
                        MusicPlayerActivity.startActivity(context, "0");
                    }else {
                        EventBus.getDefault().post(new PauseMusicEvent());
                        MusicPlayerActivity.setPlayNewMusicEvent(playNewMusicEvent);
                        MusicPlayerActivity.startActivity(context, "0");
                    }
                }

            }
        });

        // The play-count and gold views are always hidden in this list.
        boFangLiang.setVisibility(View.GONE);
        cornNum.setVisibility(View.GONE);

        return itemView;
    }

    public int getAudioId() {
        return audioId;
    }

    /**
     * This setter and setPlaying only change state. Callers must call notifyDataSetChanged for the
     * row icons to update.
     */
    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private ConsumptionImp consumptionImp;

    @Override
    public void BuySuccess(int position) {

    }

    @Override
    public void BuyFailure(int position) {

    }

    @Override
    public void getUserBalance() {


    }
}
