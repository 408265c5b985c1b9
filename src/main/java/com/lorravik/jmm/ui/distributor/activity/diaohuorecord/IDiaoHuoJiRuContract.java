/*
 * Pairs the view callbacks for a loaded record page or an error with the presenter call that
 * fetches one page. The presenter uses the int passed to getAllocatRecordList as the page number.
 */
package com.lorravik.jmm.ui.distributor.activity.diaohuorecord;

import com.lorravik.jmm.ui.distributor.bean.AllocatRecordInfo;

/**
 * 分销商--调货记入
 */
public interface IDiaoHuoJiRuContract {

    interface View {
        void onAllocatRecord(AllocatRecordInfo info);
        void onFail(String msg);
    }

    interface Presenter {
        void getAllocatRecordList(int type);
    }
}
