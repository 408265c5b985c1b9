/*
 * Binds audio items into rows with title, date, play count, cover and price, and turns row taps
 * into playback or purchase actions. The adapter remembers which audio is current (audioId) and
 * whether it is playing (isPlaying). convert reads these two fields to pick the play or pause
 * icon. The click handler updates them, then calls notifyDataSetChanged so every row redraws. A
 * tap on a free item either starts a new queue through an EventBus PlayNewMusicEvent or toggles
 * the running one with a PlaybackService broadcast; a tap on a priced item opens BuyActivity
 * instead.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.utils.TimeStampUtils;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//音频列表的适配器
public class AudioTypeAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

    private Context context;

    /**
     * Same list handed to the base adapter; the click handler scans it to build the playable
     * queue.
     */
    private List<AudioInfo> data;

    private String playListName;

    /**
     * Id of the audio the row icons treat as current; -1 marks none, so no row shows pause until a
     * tap or setAudioId picks one.
     */
    private int audioId = -1;

    private boolean isPlaying;


    public AudioTypeAdapter(Context context, List<AudioInfo> data, String playListName) {
        super(R.layout.item_audio_list, data);
        this.context = context;
        this.data = data;
        this.playListName = playListName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioInfo audio) {
        RLinearLayout backgroundView = helper.getView(R.id.backgroundView);
        TextView audioTitle = helper.getView(R.id.audioTitle);
        TextView audioDescibe = helper.getView(R.id.audioDescibe);
        final ImageView audioIcon = helper.getView(R.id.audioIcon);
        ImageView audioPlayState = helper.getView(R.id.audioPlayState);
        TextView boFangLiang = helper.getView(R.id.boFangLiang);
        TextView cornNum = helper.getView(R.id.cornNum);

        // Only the row whose id matches audioId can show pause, and only while isPlaying is true;
        // every other row shows play.
        if (audioId != audio.getAudioId()) {
            audioPlayState.setImageResource(R.drawable.play_music);
        } else {
            if (isPlaying) {
                audioPlayState.setImageResource(R.drawable.pause_music);
            } else {
                audioPlayState.setImageResource(R.drawable.play_music);
            }
        }

        // Already-played items get a lighter grey title than unplayed ones.
        if (audio.isPlayed()) {
            //播放完毕
            audioTitle.setTextColor(Color.parseColor("#bbbbbb"));
        } else {
            audioTitle.setTextColor(Color.parseColor("#333333"));
        }

        String sbiXu = "";
        if (audio.getMustListen()==1){
            sbiXu = "必听课";
        }

        audioTitle.setText(audio.getTitle());
        // Items with mustListen 1 get the must-listen label joined directly to the date, with no
        // separator.
        audioDescibe.setText(sbiXu+TimeStampUtils.getTimeString(audio.getCreateTime()));

        helper.getView(R.id.audioPlayLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item counts as free when its gold count is 0 or it carries any is_charged
                // value; the same test filters the queue built below.
                if (audio.getGold_count()==0||audio.getIs_charged()!=null){//这两种情况为免费的
                    // Tapping a different item, or the current one while paused, starts playback
                    // from a fresh queue; tapping the current item while it plays toggles the
                    // service instead.
                    if (audioId != audio.getAudioId() || !isPlaying) {
                        isPlaying = true;
                        List<Song> song = new ArrayList<>();
                        for (AudioInfo audioInfo : data) {
                            if (audioInfo.getGold_count()==0||audioInfo.getIs_charged()!=null){//这两种情况为免费的
                                Song newSong = new Song(audioInfo);
                                song.add(newSong);
                            }
                        }
                        // If the tapped id is not found in data, audioId keeps its old value.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getAudioId() == audio.getAudioId()) {
                                audioId = data.get(i).getAudioId();
                                break;
                            }
                        }
                        // Index within the free-only queue, not within data, since priced items
                        // are skipped; e.g. data [priced A, free B, free C] and a tap on C gives
                        // queue [B, C] and position 1. Falls back to 0 if no match.
                        int audioPosition = 0;
                        for (int i=0;i<song.size();i++){
                            // Song holds the id as a string, so the int id is turned into text for
                            // the comparison.
                            if (song.get(i).getAudio_id().equals(audio.getAudioId()+"")){
                                audioPosition = i;
                                break;
                            }
                        }
                        MusicPlayerActivity.pauseMusic = false;
                        PlayNewMusicEvent playNewsMusicEvent = new PlayNewMusicEvent(song, audioPosition);
                        playNewsMusicEvent.setPlayListName(playListName);
                        EventBus.getDefault().post(playNewsMusicEvent);
                    } else {
                        isPlaying = false;
                        PlaybackService.sendPlayToggleBroadcast(context);
                    }
                }else {
                    //要开启购买的地方
                    BuyActivity.startThisActivity(context,audio.getGold_count(),"4",""+audio.getAudioId(),"此音频为收费音频");
                    // Returns before notifyDataSetChanged, so the icons stay as they were while
                    // the buy screen opens.
                    return;
                }

                // Redraws every row so the previously current item's pause icon goes back to play.
                notifyDataSetChanged();
            }
        });


        boFangLiang.setText(audio.getViewing_times()+"");

        Glide.with(context).load(audio.getBackground_pic()).into(audioIcon);//设置图标图片

        // A gold count of 0 hides the price label; any other value shows it with the gold-coin
        // suffix.
        if (audio.getGold_count() == 0){
            cornNum.setVisibility(View.GONE);
        }else {
            cornNum.setVisibility(View.VISIBLE);
            cornNum.setText(audio.getGold_count() + "金币");
        }
    }


    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
