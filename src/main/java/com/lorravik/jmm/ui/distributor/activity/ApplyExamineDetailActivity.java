/*
 * Shows one certification application, loaded by the id passed in the launching Intent, and lets
 * the viewer approve or reject it while it is still pending. initData reads the id and posts it to
 * the detail endpoint. The response fills the text fields, loads three ID-card images, records
 * their URLs in picslist, and uses the status to decide whether the bottom action bar appears.
 * Either action button opens a confirmation dialog; confirming posts the certification id and the
 * current user's id to the pass or reject endpoint. On success the code sets
 * NotifyCenter.isExamineApply and closes the screen, and tapping an image opens PhotoListActivity
 * at that image's index.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.Certification;

import java.util.ArrayList;
import java.util.HashMap;

/*申请审核详情*/

public class ApplyExamineDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, btn_left, btn_right;
    private ImageView img_1, img_2, img_3;
    /**
     * Reused by every image tap; each tap replaces it with a new Intent before starting the photo
     * viewer.
     */
    private Intent intent;
    private LinearLayout ll_bottom;
    private ScrollView scrollView;
    /**
     * Kept as a field so that success() and fail() send the same id the detail was loaded with.
     */
    private String certificationId = "";
    /**
     * URLs are added in the order front, reverse, hold, so indexes 0, 1 and 2 match the positions
     * that onClick sends for image_1, image_2 and image_3.
     */
    private ArrayList<String> picslist = new ArrayList<String>();

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    @Override
    protected void findViews() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        img_1 = (ImageView) findViewById(R.id.image_1);
        img_2 = (ImageView) findViewById(R.id.image_2);
        img_3 = (ImageView) findViewById(R.id.image_3);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The id comes from the Intent extra "certificationId" and is stored here before the
        // request because the approve and reject calls reuse it.
        certificationId = getIntent().getStringExtra("certificationId");
        getData(certificationId);
    }

    /**
     * Despite the parameter name, the value passed is the certification id, and it is sent under
     * the key "certificationId".
     */
    private void getData(String userId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("certificationId", userId);
        NovateUtils.getInstance().Post(mContext, Url.certificationDetail.getUrl(), map, new NovateUtils.setRequestReturn<Certification>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Certification mCertification) {
                if (mCertification != null) {
                    // Only a code of "0" counts as success and fills the screen; any other code
                    // shows the server's msg as a toast, and a null response changes nothing.
                    if (mCertification.getCode().equals("0")) {
                        setData(mCertification.getResult().getCertification());
                    } else {
                        ToastUtils.Toast(mContext, mCertification.getMsg());
                    }
                }
            }
        });
    }

    private void setData(Certification.ResultBean.CertificationBean bean) {
        tv_1.setText(bean.getLevelName());
        tv_2.setText(bean.getRealName());
        tv_3.setText(bean.getIdNumber());
        // Region parts are joined with single spaces; for example, province "A", city "B" and area
        // "C" display as "A B C".
        tv_4.setText(bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName());
        tv_5.setText(bean.getMobile());
        tv_6.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        // 图片赋值
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardFront(), img_1);
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardReverse(), img_2);
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardHold(), img_3);

        // Must stay in the same order as the three loadUrl calls above, or a tapped image would
        // open the viewer on a different picture.
        picslist.add(bean.getIdCardFront());
        picslist.add(bean.getIdCardReverse());
        picslist.add(bean.getIdCardHold());

        // Only status "1" shows the approve/reject bar; every other status value hides it.
        if (bean.getCertificationStatus().equals("1")) {
            //待审核
            ll_bottom.setVisibility(View.VISIBLE);
            // Gives the scroll view a bottom margin of dp_55 so the space under it is left for the
            // visible bar.
            StringUtil.setMargins(scrollView, 0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_55));
        } else {
            //已审核
            ll_bottom.setVisibility(View.GONE);
            // Without the bar, the margin is reset to 0 so the scroll view reaches the bottom
            // edge.
            StringUtil.setMargins(scrollView, 0, 0, 0, 0);
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_applyexaminedetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //审核失败
            case R.id.btn_left: {
                // In the dialog callback only index 1 calls fail(); index 0 and any other value
                // close without a request.
                new PromptDialog(mContext, "确定审核失败？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String input, int index) {
                        switch (index) {
                            case 0:
                                break;
                            case 1:
                                fail();
                                break;
                            default:
                                break;
                        }
                    }
                }).showDialog();
            }
            break;
            //审核通过
            case R.id.btn_right: {
                // Same pattern as the reject dialog: only index 1 calls success().
                new PromptDialog(mContext, "确定审核通过？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String input, int index) {
                        switch (index) {
                            case 0:
                                break;
                            case 1:
                                success();
                                break;
                            default:
                                break;
                        }
                    }
                }).showDialog();
            }
            break;
            // 图片跳转大图
            case R.id.image_1: {
                // Position 0 selects the front image inside the full picslist, so the viewer opens
                // on the tapped picture and can still reach the other two.
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            case R.id.image_2: {
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 1);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            case R.id.image_3: {
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 2);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * @Description 审核通过
     */
    private void success() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("certificationId", certificationId);
        // The logged-in user's id from JmmConfig is sent along with the certification id.
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.certificationPass.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer mAdoptAnswer) {
                if (mAdoptAnswer != null) {
                    if (mAdoptAnswer.getCode().equals("0")) {
                        // Sets the shared NotifyCenter flag to true before finishing, so it holds
                        // after this screen is gone.
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollView, 0, 0, 0, 0);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, mAdoptAnswer.getMsg());
                    }
                }
            }
        });

    }

    /**
     * @Description 审核失败
     */
    private void fail() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("certificationId", certificationId);
        map.put("userId", JmmConfig.getUser().getUserId());
        // Builds the same parameters as success() but posts them to the auditError endpoint; the
        // response handling is identical.
        NovateUtils.getInstance().Post(mContext, Url.auditError.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer mAdoptAnswer) {
                if (mAdoptAnswer != null) {
                    if (mAdoptAnswer.getCode().equals("0")) {
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollView, 0, 0, 0, 0);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, mAdoptAnswer.getMsg());
                    }
                }
            }
        });
    }

}
