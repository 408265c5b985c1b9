/*
 * Declares the presenter and view pair for a file screen: a download and a courseware detail
 * lookup. Failures from both report through onNetError.
 */
package com.lorravik.jmm.ui.school.presenter;

import com.lorravik.jmm.ui.school.bean.CoursewareDetailInfo;
import com.utils.httpinterface.BaseView;

public interface FileBrowserContract {
    interface Presenter{
        void downloadFile(String url);
        void getCoursewareInfo(String coursewareId);
    }
    interface View extends BaseView<Presenter>{
        void onDownloadFileSuccess(String result);
        void onCoursewareInfoSuccess(CoursewareDetailInfo coursewareDetailInfo);
        void onNetError(String err);
    }
}
