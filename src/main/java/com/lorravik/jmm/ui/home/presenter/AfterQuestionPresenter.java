/*
 * Uploads an after-sales question as one multipart form: a fixed title, express number,
 * authorization code, question text, timestamp, a signature and any number of images. The
 * signature is computed only from the text fields, held in a separate map, and then sent as its
 * own form part. The constructor registers itself with the view, and the upload result goes back
 * to the view through commitSuccess or commitFail.
 */
package com.lorravik.jmm.ui.home.presenter;

import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.api.Url;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AfterQuestionPresenter implements AfterQuestionContract.Presenter{
    private AfterQuestionContract.View afterQuestionView;
    public AfterQuestionPresenter(AfterQuestionContract.View afterQuestionView){
        this.afterQuestionView=afterQuestionView;
        // Registers this presenter with the view so the view can call commit.
        this.afterQuestionView.setPresenter(this);
    }

    @Override
    public void commit(String express, String authorization, String question, List<String> list) {
        HashMap<String, Object> map = new HashMap<>();
        // One timestamp value is used for both the signed map and the form part, so the signed
        // value and the sent value are the same.
        String timeStame = StringUtil.getTimeStame();
        map.put("title","售后问题");
        map.put("expressNo",express);
        map.put("productAuthorizationCode",authorization);
        map.put("questionContent",question);
        map.put("timestamp",timeStame);
        // The map holds exactly the five text fields that are sent. Images and the sign itself are
        // left out, so a text field added to the form must also go into the map to be signed.
        String sign = SignUtil.generateSignature(map);

        //创建一个builder
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("title","售后问题");
        builder.addFormDataPart("expressNo",express);
        builder.addFormDataPart("productAuthorizationCode",authorization);
        builder.addFormDataPart("questionContent",question);
        builder.addFormDataPart("timestamp",timeStame);
        builder.addFormDataPart("sign",sign);
        //多张图片
        for(String img : list){
            File file = new File(img);
            builder.addFormDataPart("questionFiles",file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        // onFail passes the failure string to the view; onSuccess ignores the response body.
        InsNovate.getNovate().RxUploadWithBody(Url.afterQuestion.getUrl(), builder.build(), new HttpCallBack(String.class) {
            @Override
            public void onFail(String s) {
                afterQuestionView.commitFail(s);
            }

            @Override
            public void onSuccess(Object o) {
                afterQuestionView.commitSuccess();
            }
        });


    }
}
