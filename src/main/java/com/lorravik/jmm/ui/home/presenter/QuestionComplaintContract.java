/*
 * Pairs the complaint view with a presenter that submits a title, problem text and images, then
 * reports the result.
 */
package com.lorravik.jmm.ui.home.presenter;

import com.utils.httpinterface.BaseView;

import java.util.List;

public interface QuestionComplaintContract {

     interface View extends BaseView<Presenter> {

         void commitSuccess();

         void commitFail(String mgs);
     }

     interface Presenter {
         void commit(String title, String problem, List<String> list);

     }
}
