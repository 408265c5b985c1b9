/*
 * Declares the presenter and view pair for audio lists. The presenter's three loaders all report
 * back through the same two view callbacks, onLoadFailed or onAudioListDataSuccess.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.utils.httpinterface.BaseView;

public interface AudioTypeContract {
    interface Presenter{
        /**
         * 查询学校课程数据
         */
        void getAudioTypeData(int type,int clazzId,int page);

        /**
         * 加载首页推荐列表
         */
        void getRecommendAudioData(int type,int page);

        /**
         * 加载个人数据
         */
        void getMyAudio(int myType,int page);
    }
    interface View extends BaseView<Presenter>{
        void onLoadFailed(String err);

        void onAudioListDataSuccess(Object obj);
    }
}
