/*
 * Declares the presenter and view pair for loading resource types by class type, answered by
 * onResoucrTypeSuccess or onFailed.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.ui.school.bean.ResourceTypeInfo;
import com.utils.httpinterface.BaseView;

public interface ResourceTypeContract {
    interface Presenter{

        void getResourceType(int clazzType);
    }
    interface View extends BaseView<Presenter>{
        void onFailed(String err);

        void onResoucrTypeSuccess(ResourceTypeInfo resourceTypeInfo);
    }
}
