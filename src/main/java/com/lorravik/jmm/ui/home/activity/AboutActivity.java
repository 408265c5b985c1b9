/*
 * Shows a titled screen with two selectable rows, each opening UserAgreementActivity on a web page
 * under NovateUtils.Url, with the address passed as "url" and a heading as "name". BaseActivity
 * drives setup through the overridden hooks: setLayoutRes supplies the layout, initTitleView the
 * title, and findViews binds both rows to onClick.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Intent;
import android.view.View;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    SelectItem item_one;
    SelectItem item_two;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("关于");

    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }


    @Override
    protected void findViews() {
        item_one = (SelectItem) findViewById(R.id.item_1);
        item_two = (SelectItem) findViewById(R.id.item_2);

        item_one.setOnClickListener(this);
        item_two.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.item_1:
                intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("url", NovateUtils.Url + "h5/aboutUs");
                intent.putExtra("name", "关于我们");
                startActivity(intent);
                break;

            case R.id.item_2:
                intent = new Intent(mContext, UserAgreementActivity.class);
                // The timestamp is read once so the same value goes into the query string and into
                // the signed text. The signature is the MD5 of "timestamp=<ts>&type=0" followed by
                // a fixed key, so the signed text lists the parameters in a different order from
                // the URL.
                String timeStamp = "" + StringUtil.getTimeStame();
                intent.putExtra("url", NovateUtils.Url + "h5/agreement?type=0&timestamp=" + timeStamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timeStamp + "&type=0" + "YOUR_SIGN_KEY"));
                intent.putExtra("name", "用户协议");
                startActivity(intent);
                break;
        }


    }
}
