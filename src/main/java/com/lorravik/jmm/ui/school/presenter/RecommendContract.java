/*
 * Declares the presenter and view pair for the recommendation list: one argument-free load,
 * answered by a RecommendInfo or an error string.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.ui.school.bean.RecommendInfo;
import com.utils.httpinterface.BaseView;

public interface RecommendContract {
    interface Presenter {
        /**
         * 加载首页推荐列表
         */
        void getRecommendData();
    }
    interface View extends BaseView<Presenter> {
        void onLoadFail(String err);

        void onLoadSuccess(RecommendInfo recommendInfo);
    }
}
