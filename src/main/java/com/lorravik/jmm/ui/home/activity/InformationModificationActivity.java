/*
 * Lets the user edit their recommender and, unless their grading is "3", their direct superior,
 * then submits the changes for review. The starter passes a SuperiorAndRecommendMsgBean as the
 * "bean" extra. findViews reads it, and initData fills the six fields from it. initData relies on
 * bean being set, so findViews must run first. After a confirm dialog, commit_confirmed posts the
 * fields and on success opens InformationSuccessActivity and closes this screen.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.bean.SuperiorAndRecommendMsg;

import java.util.HashMap;

public class InformationModificationActivity extends BaseActivity {

    private LinearLayout layout;
    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    private EditText ed_5;
    private EditText ed_6;
    private TextView btn_submission;
    /**
     * Holds the current values shown for editing. It is read once in findViews and is not updated
     * after submit.
     */
    private SuperiorAndRecommendMsg.ResultBean.SuperiorAndRecommendMsgBean bean;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
        ed_1.setText(bean.getRecommendUserName());
        // replaceAll removes every "JMM" in the number, not only a leading one, so the field shows
        // just the rest. For example, JMM1234 shows as 1234.
        ed_2.setText(bean.getRecommendUserAccreditNumber().replaceAll("JMM",""));
        ed_3.setText(bean.getRecommendUserMobile());
        ed_4.setText(bean.getSuperiorUserName());
        ed_5.setText(bean.getSuperiorUserAccreditNumber().replaceAll("JMM",""));
        ed_6.setText(bean.getSuperiorUserMobile());
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("信息修改");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_information_modification;
    }

    @Override
    protected void findViews() {
        layout = findViewById(R.id.layout);
        ed_1 = findViewById(R.id.ed_1);
        ed_2 = findViewById(R.id.ed_2);
        ed_3 = findViewById(R.id.ed_3);
        ed_4 = findViewById(R.id.ed_4);
        ed_5 = findViewById(R.id.ed_5);
        ed_6 = findViewById(R.id.ed_6);
        btn_submission = findViewById(R.id.btn_submission);

        bean = (SuperiorAndRecommendMsg.ResultBean.SuperiorAndRecommendMsgBean) getIntent().getSerializableExtra("bean");

        // Users with grading "3" get no superior section. commit_confirmed uses the same check, so
        // the hidden fields are never sent.
        if(JmmConfig.getUser().getGrading().equals("3")){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
        }
        btn_submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                // Nothing is sent until the user confirms. Index 1 is the confirm button, and
                // index 0 only closes the dialog.
                PromptDialog dialog = new PromptDialog(mContext, "确定提交？工作人员会在三个工作日内进行审核", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener( String str, int index ) {
                        switch ( index ) {
                            case 0:

                                break;
                            case 1:

                                commit_confirmed();
                                break;
                        }

                    }
                });
                dialog.showDialog();

            }
        });
    }

    private void commit_confirmed() {
        HashMap map = new HashMap<>();

        // The user id comes from the stored login, not from the bean.
        map.put("userId", JmmConfig.getUser().getUserId());
        //直接上级人员
        if(!JmmConfig.getUser().getGrading().equals("3")){
            map.put("superiorUserName", ed_4.getText().toString().trim());
            // The prefix is added back, so 1234 is sent as JMM1234. An empty field still sends
            // "JMM" alone.
            map.put("superiorUserAccreditNumber", "JMM"+ed_5.getText().toString().trim());
            map.put("superiorUserMobile", ed_6.getText().toString().trim());
        }
        //推荐人
        map.put("recommendUserName", ed_1.getText().toString().trim());
        map.put("recommendUserAccreditNumber", "JMM"+ed_2.getText().toString().trim());
        map.put("recommendUserMobile", ed_3.getText().toString().trim());

        // Errors show the server's message and keep the screen open. On success the response body
        // is ignored, the result screen opens and this one finishes.
        NovateUtils.getInstance().Post(mContext, Url.commit_confirmed.getUrl(), map, new NovateUtils.setRequestReturn<SuperiorAndRecommendMsg>() {
            @Override
            public void onError( com.tamic.novate.Throwable e ) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext( SuperiorAndRecommendMsg superiorAndRecommendMsg ) {

                InformationSuccessActivity.startThisActivity(mContext);
                finish();
            }
        });
    }

    /**
     * The bean must be Serializable-compatible, since it travels as an intent extra and findViews
     * casts it back.
     */
    public static void startThisActivity(Context context, SuperiorAndRecommendMsg.ResultBean.SuperiorAndRecommendMsgBean resultBean) {
        Intent intent = new Intent(context, InformationModificationActivity.class);
        intent.putExtra("bean",resultBean);
        context.startActivity(intent);
    }
}
