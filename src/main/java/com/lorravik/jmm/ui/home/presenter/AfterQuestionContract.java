/*
 * Pairs the after-sales question view with a presenter that submits the form and reports success
 * or a failure message.
 */
package com.lorravik.jmm.ui.home.presenter;

import com.utils.httpinterface.BaseView;

import java.util.List;

public interface AfterQuestionContract {
     interface View extends BaseView<Presenter> {
         void commitSuccess();
         void commitFail(String mgs);

     }

     interface Presenter {
          void commit(String express, String authorization, String question, List<String> list);

     }
}
