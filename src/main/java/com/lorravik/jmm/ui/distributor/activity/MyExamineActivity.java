/*
 * Shows four audit entries and marks each with an indicator image driven by one field of the
 * myAudit response. getData posts the user id, and on success setNew shows or hides each indicator
 * independently. Tapping an entry opens its list screen and hides that entry's indicator locally,
 * without telling the server.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.MyAudit;

import java.util.HashMap;

public class MyExamineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The fields pair by number: tv_n is the tappable entry and img_n is its indicator, bound from
     * ids new_1 to new_4.
     */
    private TextView tv_1,tv_2,tv_3,tv_4;
    private ImageView img_1,img_2,img_3,img_4;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的审核");
    }
    @Override
    protected boolean isShowTitleView() {
        return true;
    }
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_examine;
    }

    @Override
    protected void findViews() {
        tv_1=findViewById(R.id.tv_1);
        tv_2=findViewById(R.id.tv_2);
        tv_3=findViewById(R.id.tv_3);
        tv_4=findViewById(R.id.tv_4);
        img_1=findViewById(R.id.new_1);
        img_2=findViewById(R.id.new_2);
        img_3=findViewById(R.id.new_3);
        img_4=findViewById(R.id.new_4);
        // Only the text views take clicks, so tapping an indicator image does nothing.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String,Object> postParams = new HashMap<>();
        postParams.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myAudit.getUrl(), postParams, new NovateUtils.setRequestReturn<MyAudit>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(MyAudit bean) {
                if (bean != null) {
                    // Code "0" means success. Otherwise the server message is shown and the
                    // indicators keep their layout defaults.
                    if (bean.getCode().equals("0")) {
                        setNew(bean.getResult().getMyAudit());
                    } else {
                        ToastUtils.Toast(mContext,bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * A field equal to 0 shows its indicator, and any other value hides it. For example,
     * certification 0 makes img_2 visible, while 3 sets it to GONE. The mapping is
     * getAllocatingRecord to img_1, getCertification to img_2, getSubordinatePickGoodsRecord to
     * img_3 and getDealerUpgradeRecord to img_4.
     */
    private void setNew(MyAudit.ResultBean.MyAuditBean myAudit) {
        if (myAudit.getCertification()==0){
            img_2.setVisibility(View.VISIBLE);
        }else{
            img_2.setVisibility(View.GONE);
        }
        if (myAudit.getDealerUpgradeRecord()==0){
            img_4.setVisibility(View.VISIBLE);
        }else{
            img_4.setVisibility(View.GONE);
        }
        if (myAudit.getAllocatingRecord()==0){
            img_1.setVisibility(View.VISIBLE);
        }else{
            img_1.setVisibility(View.GONE);
        }
        if (myAudit.getSubordinatePickGoodsRecord()==0){
            img_3.setVisibility(View.VISIBLE);
        }else{
            img_3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four entries fall through with no action.
        switch (v.getId()){
            case R.id.tv_1://分货审核
                startActivity(new Intent(mContext,ExamineAuditActivity.class));
                // Nothing in this class fetches the data again afterwards, so the indicator stays
                // hidden unless initData runs again.
                img_1.setVisibility(View.GONE);
                break;
            case R.id.tv_2://加盟审核
                startActivity(new Intent(mContext,JoinExamineListActivity.class));
                img_2.setVisibility(View.GONE);
                break;
            case R.id.tv_3://下级拿货
                startActivity(new Intent(mContext,LowerlevelDeliveryExamineActivity.class));
                img_3.setVisibility(View.GONE);
                break;
            case R.id.tv_4://下级升级
                startActivity(new Intent(mContext,LowerUpgradeListActivity.class));
                img_4.setVisibility(View.GONE);
                break;
        }
    }
}
