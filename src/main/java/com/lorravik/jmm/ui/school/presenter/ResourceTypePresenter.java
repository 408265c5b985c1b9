/*
 * Posts the class type to the resource type endpoint and hands the parsed ResourceTypeInfo or the
 * failure message to the view. No userId is added, so unlike the other presenters it does not read
 * JmmConfig.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.school.bean.ResourceTypeInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class ResourceTypePresenter implements ResourceTypeContract.Presenter {
    private ResourceTypeContract.View view;

    public ResourceTypePresenter(ResourceTypeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getResourceType(int clazzType) {
        Map<String, Object> map = new HashMap<>();
        // clazzType is sent as its decimal string, so 3 becomes "3", and it is the only field in
        // the map when addSingInfo runs.
        map.put("clazzType", "" +clazzType);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.collageResourceType.getUrl(), map, new HttpCallBack(ResourceTypeInfo.class) {
            @Override
            public void onFail(String msg) {
                view.onFailed(msg);
            }

            @Override
            public void onSuccess(Object data) {
                view.onResoucrTypeSuccess((ResourceTypeInfo) data);
            }
        });
    }
}
