/*
 * Fetches the first page of recommendations for the current user and passes the parsed
 * RecommendInfo or the error message to the view. Each call posts independently, with no check for
 * stale replies.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.bean.RecommendInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class RecommendPresenter implements RecommendContract.Presenter {
    private RecommendContract.View view;
    public RecommendPresenter(RecommendContract.View view) {
        this.view=view;
        view.setPresenter(this);
    }

    @Override
    public void getRecommendData() {
        // With no user there is no userId to send, so the method returns without calling either
        // view callback.
        if (JmmConfig.getUser() == null) return;
        Map<String, Object> map = new HashMap<>();
        // Fixed query of type 1 and page 0, sent to the same endpoint getAudioTypeData uses with a
        // caller-chosen type and page.
        map.put("type", "1");
        map.put("page", "0");
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.collageRecommend.getUrl(), map, new HttpCallBack(RecommendInfo.class) {
            @Override
            public void onFail(String msg) {
                view.onLoadFail(msg);
            }

            @Override
            public void onSuccess(Object data) {
                RecommendInfo recommendInfo = (RecommendInfo) data;
                view.onLoadSuccess(recommendInfo);
            }
        });
    }
}
