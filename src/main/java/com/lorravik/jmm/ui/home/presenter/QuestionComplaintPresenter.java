/*
 * Uploads a complaint as a multipart form with a caller-supplied title, the problem text, a
 * timestamp, a signature and any number of images. The signature is computed over the three text
 * fields and sent as a separate part. The constructor only stores the view, and the upload result
 * is passed to commitSuccess or commitFail.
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

public class QuestionComplaintPresenter implements QuestionComplaintContract.Presenter {

     private QuestionComplaintContract.View questionView;

     public QuestionComplaintPresenter(QuestionComplaintContract.View questionView){
          this.questionView=questionView;
     }

     @Override
     public void commit(String title, String problem, List<String> list) {
          HashMap<String, Object> map = new HashMap<>();
          // The same timestamp goes into the signed map and into the form, keeping the signed and
          // sent values equal.
          String timeStame = StringUtil.getTimeStame();
          map.put("title",title);
          map.put("questionContent",problem);
          map.put("timestamp",timeStame);
          // Only title, questionContent and timestamp are signed; images and the sign itself are
          // not.
          String sign = SignUtil.generateSignature(map);

          //创建一个builder
          MultipartBody.Builder builder = new MultipartBody.Builder()
                  .setType(MultipartBody.FORM);

          builder.addFormDataPart("title",title);
          builder.addFormDataPart("questionContent",problem);
          builder.addFormDataPart("timestamp",timeStame);
          builder.addFormDataPart("sign",sign);
          //多张图片
          for(String img : list){
               File file = new File(img);
               builder.addFormDataPart("questionFiles",file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
          }

          // The upload goes to Url.afterQuestion; failure forwards its message and success ignores
          // the body.
          InsNovate.getNovate().RxUploadWithBody(Url.afterQuestion.getUrl(), builder.build(), new HttpCallBack(String.class) {
               @Override
               public void onFail(String s) {
                    questionView.commitFail(s);
               }

               @Override
               public void onSuccess(Object o) {
                    questionView.commitSuccess();
               }
          });
     }
}
