/*
 * Shows the current user's recommender and superior details fetched from the server, and lets the
 * user either open an edit screen or confirm them. findViews wires the views and hides the layout
 * for grading "3". initData then posts the user id and, when the reply arrives, stores the message
 * bean in a field and fills the four text views. The left button needs that stored bean, so it
 * does nothing until a load succeeds. The right button asks for confirmation in a dialog, then
 * posts the confirmed request and closes the screen on a reply.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

public class InformationValidationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView btn_left;
    private TextView btn_right;
    /**
     * Null until superior_and_recommend_msg gets a reply; onClick checks it before passing it to
     * the edit screen.
     */
    private SuperiorAndRecommendMsg.ResultBean.SuperiorAndRecommendMsgBean bean;
    private LinearLayout layout;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("信息确认");
    }

    @Override
    protected void findViews() {
        layout = (LinearLayout)findViewById(R.id.layout);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView)findViewById(R.id.tv_4);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        // Only a grading of exactly "3" hides the layout; any other string shows it. getGrading()
        // must not return null here, or equals throws.
        if(JmmConfig.getUser().getGrading().equals("3")){
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
        }
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        superior_and_recommend_msg();
    }

    /**
     * Posts only the user id. On success the result goes into the bean field first, so later
     * clicks can reuse it, then each text view gets its value.
     */
    private void superior_and_recommend_msg() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.superior_and_recommend_msg.getUrl(), hashMap, new NovateUtils.setRequestReturn<SuperiorAndRecommendMsg>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(SuperiorAndRecommendMsg bean) {

                InformationValidationActivity.this.bean = bean.getResult().getSuperiorAndRecommendMsg();
                // Name and accredit number are joined with a slash, so a name "A" with number "12"
                // shows as "A/12". The superior line below uses the same form.
                tv_1.setText(InformationValidationActivity.this.bean.getRecommendUserName() + "/" +InformationValidationActivity.this.bean.getRecommendUserAccreditNumber());
                tv_2.setText(InformationValidationActivity.this.bean.getRecommendUserMobile());
                tv_3.setText(InformationValidationActivity.this.bean.getSuperiorUserName()+"/"+InformationValidationActivity.this.bean.getSuperiorUserAccreditNumber());
                tv_4.setText(InformationValidationActivity.this.bean.getSuperiorUserMobile());


            }
        });
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_information_validation;
    }

    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, InformationValidationActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Skips the edit screen while the details are still loading or after the load
                // failed.
                if(bean!=null) {
                    InformationModificationActivity.startThisActivity(mContext, bean);
                }
                break;
            case R.id.btn_right:
                PromptDialog promptDialog = new PromptDialog(mContext, "确定信息无误？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String PhotoPath, int type) {
                        // Type 1 is the confirming choice and runs confirmed(); type 0 does
                        // nothing.
                        switch (type) {
                            case 0:
                                break;
                            case 1:
                                confirmed();
                                break;
                        }
                    }
                });
                promptDialog.showDialog();

                break;

        }
    }

    private void confirmed() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        // The reply body is not read: any successful reply closes the screen, while an error only
        // shows a toast and leaves it open.
        NovateUtils.getInstance().Post(mContext, Url.confirmed.getUrl(), hashMap, new NovateUtils.setRequestReturn<SuperiorAndRecommendMsg>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(SuperiorAndRecommendMsg bean) {
                finish();

            }
        });
    }

}
