/*
 * Loads audio lists for the view by posting a parameter map to one of three endpoints, then passes
 * the parsed result or the error message to the view. All three loaders share requestSeq, so only
 * the most recently started request can reach the view, whichever loader started it, and earlier
 * replies are dropped. The typeClass given at construction goes to every HttpCallBack.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class AudioTypePresenter implements AudioTypeContract.Presenter {

    private AudioTypeContract.View view;
    private Class typeClass;
    /**
     * Counter raised once per request by any loader. For example, getAudioTypeData takes seq 1 and
     * then getMyAudio takes seq 2; if the first reply arrives after that, 1 != 2 and it is
     * ignored.
     */
    private int requestSeq = 0;

    public AudioTypePresenter(AudioTypeContract.View view, Class typeClass) {
        this.view = view;
        // Registers itself with the view during construction, so the view can call back into this
        // presenter.
        this.view.setPresenter(this);
        this.typeClass = typeClass;
    }

    @Override
    public void getAudioTypeData(int type, int clazzId, int page) {
        // Numbers are sent as strings, while userId is put as getUserId returns it;
        // JmmConfig.getUser() must not be null here.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "" +
                type);
        map.put("clazzId", "" + clazzId);
        map.put("page", "" + page);
        map.put("userId", JmmConfig.getUser().getUserId());
        // Called only after every field is in the map, so addSingInfo receives the complete
        // parameter set.
        InsNovate.addSingInfo(map);
        // Captured before the post so that each callback compares against the number its own
        // request was given.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(Url.collageRecommend.getUrl(), map, new HttpCallBack(typeClass) {
            @Override
            public void onFail(String msg) {
                // A newer request has started since this one, so the stale error is dropped.
                if (seq != requestSeq) {
                    return;
                }
                view.onLoadFailed(msg);
            }

            @Override
            public void onSuccess(Object data) {
                // Same guard for success: an older list must not overwrite the view after a newer
                // request began.
                if (seq != requestSeq) {
                    return;
                }
                view.onAudioListDataSuccess(data);
            }
        });
    }

    @Override
    public void getRecommendAudioData(int type, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("page", "" + page);
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        // Shares the counter with the other loaders, so this request supersedes any pending one
        // from them.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(Url.RecommendMoreData.getUrl(), map, new HttpCallBack(typeClass) {
            @Override
            public void onFail(String msg) {
                if (seq != requestSeq) {
                    return;
                }
                view.onLoadFailed(msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                view.onAudioListDataSuccess(data);
            }
        });
    }
    @Override
    public void getMyAudio(int myType,int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", "" + myType);
        map.put("page", "" +page);//页数
        InsNovate.addSingInfo(map);
        // Same stale-reply guard as the other two loaders.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(Url.my.getUrl(), map, new HttpCallBack(typeClass) {
            @Override
            public void onFail(String msg) {
                if (seq != requestSeq) {
                    return;
                }
                view.onLoadFailed(msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                view.onAudioListDataSuccess(data);
            }
        });
    }
}
