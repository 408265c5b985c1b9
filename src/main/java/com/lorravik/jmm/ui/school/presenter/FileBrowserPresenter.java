/*
 * Downloads a file or fetches courseware details for the view, turning each reply into one view
 * callback. Both operations send failures to onNetError, so that callback alone does not tell
 * which one failed. Replies are not filtered by any sequence check, so overlapping calls each
 * reach the view.
 */
package com.lorravik.jmm.ui.school.presenter;

import android.util.ArrayMap;

import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.bean.CoursewareDetailInfo;
import com.tamic.novate.download.DownLoadCallBack;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.Map;

public class FileBrowserPresenter implements FileBrowserContract.Presenter {

    private FileBrowserContract.View view;

    public FileBrowserPresenter(FileBrowserContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void downloadFile(String url) {
        InsNovate.getNovate().download(url,new DownLoadCallBack(){


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Forwards only the message text of the download error.
                view.onNetError(e.getMessage());
            }

            @Override
            public void onSucess(String url, String folder, String fileName, long sum) {
                // The reported path is folder and fileName joined exactly as given; no separator
                // is inserted here.
                view.onDownloadFileSuccess(folder+fileName);
            }
        });
    }

    @Override
    public void getCoursewareInfo(String coursewareId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("coursewareId", coursewareId);
        // userId is converted to a string here, and the map is complete before addSingInfo is
        // called.
        map.put("userId", "" + JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.courserwareDetailInfo.getUrl(), map, new HttpCallBack(CoursewareDetailInfo.class) {
            @Override
            public void onSuccess(Object obj) {
                // The cast assumes the callback delivers an instance of CoursewareDetailInfo, the
                // class it was built with.
                view.onCoursewareInfoSuccess((CoursewareDetailInfo) obj);
            }

            @Override
            public void onFail(String msg) {
                view.onNetError(msg);
            }
        });
    }
}
