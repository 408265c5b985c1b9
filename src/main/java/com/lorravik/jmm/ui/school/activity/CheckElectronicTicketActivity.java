/*
 * Displays a read-only electronic ticket for an event. The event detail arrives as a Serializable
 * extra under "activity", while the holder's name, accredit number and mobile come from the
 * current user in JmmConfig. BaseActivity drives the setup through initTitleView, setLayoutRes and
 * findViews. All binding happens in findViews, and initData is left empty. The title bar hides the
 * left side and shows a close icon on the right that finishes the screen.
 */
package com.lorravik.jmm.ui.school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.bean.ActivityDetail;

public class CheckElectronicTicketActivity extends BaseActivity {
    private ImageView imageView;

    private TextView tv_name,tv_id,tv_tel,text_title,tv_time,tv_address,tv_money;
    private ActivityDetail.ResultBean.ActivityBean activity;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("电子票");
        commonTitleView.setRightIcon(R.drawable.pay_cancel, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.setLeftGone();
        // Disabling the left container as well as hiding it stops it from reacting to touches,
        // which leaves the close icon as the title bar's only way out.
        commonTitleView.leftContainer.setEnabled(false);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_check_electronic_ticket;
    }

    @Override
    protected void findViews() {

        // Precondition: the extra must be present, because every binding below dereferences
        // activity without a null check.
        activity = (ActivityDetail.ResultBean.ActivityBean) getIntent().getSerializableExtra("activity");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        text_title = (TextView) findViewById(R.id.text_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        imageView = (ImageView) findViewById(R.id.imageView);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

        tv_name.setText(JmmConfig.getUser().getName());
        tv_id.setText("ID:"+ JmmConfig.getUser().getAccreditNumber());
        tv_tel.setText("TEL:"+ JmmConfig.getUser().getMobile());
        text_title.setText(activity.getTitle());
        // Start and end are shown as one range, each formatted by StringUtil.getStringMMddHHmm and
        // joined with a hyphen.
        tv_time.setText(StringUtil.getStringMMddHHmm(activity.getBegin_date())+"-"+StringUtil.getStringMMddHHmm(activity.getEnd_date()));
        tv_address.setText(activity.getAddress());
        // A charge of "1" marks a paid event: the price row is made visible and shows the gold
        // count followed by a coin label. Any other value writes a free label into tv_money and
        // leaves the row's visibility as the layout defines it.
        if(activity.getCharge().equals("1")){
            layout.setVisibility(View.VISIBLE);
            tv_money.setText(StringUtil.getIsInteger(activity.getGold_count())+"金币");
        }else{
            tv_money.setText("免费");
        }
        ImageLoaderUtils.loadUrl(mContext, activity.getCover_url(), imageView);
    }

    @Override
    protected void initData() {

    }
}
