/*
 * Requests one page of allocation records for the current user, adding signing data through
 * InsNovate, and passes the parsed AllocatRecordInfo or the error message back to the view. A
 * counter ensures that only the most recently sent request reaches the view.
 */
package com.lorravik.jmm.ui.distributor.activity.diaohuorecord;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.AllocatRecordInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/**
 * 分销商--调货记入
 */
public class DiaoHuoJiRuPresenter implements IDiaoHuoJiRuContract.Presenter {

    private IDiaoHuoJiRuContract.View view;
    /**
     * Number of requests sent so far. A callback whose captured number is no longer the latest is
     * ignored.
     */
    private int requestSeq = 0;

    public DiaoHuoJiRuPresenter(IDiaoHuoJiRuContract.View view) {
        this.view = view;
    }

    @Override
    public void getAllocatRecordList(int page) {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("page", page+"");

        // Runs after userId and page are in the map, so the signing step sees the full parameter
        // set.
        InsNovate.addSingInfo(params);

        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(Url.allocating_record_list.getUrl(), params, new HttpCallBack(AllocatRecordInfo.class) {

            @Override
            public void onSuccess(Object result) {
                // Example: load-more sends request 3, and then a refresh sends request 4. When the
                // reply to 3 arrives, 3 != 4 and it is dropped, so stale rows are not added to the
                // refreshed list.
                if (seq != requestSeq) {
                    return;
                }
                view.onAllocatRecord((AllocatRecordInfo) result);
            }

            @Override
            public void onFail(String message) {
                if (seq != requestSeq) {
                    return;
                }
                view.onFail(message);
            }
        });
    }
}
