/*
 * Shows the current user's account income in two switchable tabs. onCreate makes the status bar
 * transparent with dark icons, inflates the layout, pushes the title bar down by the status bar
 * height, and loads with state 0. Each tab tap moves the visible flag and requests the same
 * endpoint again. The state value is not sent to the server; it goes only to NewAccountInfoAdapter
 * together with the account list, while the two summary texts always read the same fields.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.NewAccountInfoAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.AccountIncomeInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GsonAccountIncomeInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的账户界面
 */

public class NewMyAccountActivity extends Activity implements View.OnClickListener {
    private ImageView backImg;
    private LinearLayout benJiDuLayout;
    private View benJiDuFlag;
    private LinearLayout shangJiDuLayout;
    private View shangJiDuFlag;
    private TextView geRenYeJi;
    private TextView shiChangYeJi;
    private ListView infoList;
    /**
     * Replaced by each successful reply, whichever tab requested it.
     */
    private AccountIncomeInfo incomeInfo;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.TRANSPARENT, 0);
        BarUtil.setDarkMode(this);
        setContentView(R.layout.activity_my_acount);
        initView();
        // The first load uses state 0, the same value the first tab requests.
        getData(0);
    }

    private void initView() {
        titleLayout = findViewById(R.id.titleLayout);
        backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        benJiDuLayout = findViewById(R.id.benJiDuLayout);
        benJiDuLayout.setOnClickListener(this);
        benJiDuFlag = findViewById(R.id.benJiDuFlag);
        shangJiDuLayout = findViewById(R.id.shangJiDuLayout);
        shangJiDuFlag = findViewById(R.id.shangJiDuFlag);
        geRenYeJi = findViewById(R.id.geRenYeJi);
        shiChangYeJi = findViewById(R.id.shiChangYeJi);
        infoList = findViewById(R.id.infoList);
        shangJiDuLayout.setOnClickListener(this);
        // The title layout's top margin is set to the status bar height so the title sits below
        // the transparent status bar.
        int i = BarUtil.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        params.setMargins(0, i, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.benJiDuLayout:
                // Only the tapped tab's flag is visible. INVISIBLE keeps the other flag's space,
                // so the tab row does not shift.
                benJiDuFlag.setVisibility(View.VISIBLE);
                shangJiDuFlag.setVisibility(View.INVISIBLE);
                getData(0);
                break;
            case R.id.shangJiDuLayout:
                benJiDuFlag.setVisibility(View.INVISIBLE);
                shangJiDuFlag.setVisibility(View.VISIBLE);
                getData(1);
                break;
        }
    }

    public static void startThisActivity(Context activity) {
        activity.startActivity(new Intent(activity, NewMyAccountActivity.class));
    }

    /**
     * state is 0 or 1 from the tabs and is captured by the callback. The request body holds only
     * the user id and the signing data from addSingInfo, whatever the state.
     */
    private void getData(int state) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(body);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_my_account.getUrl(), body, new HttpCallBack(GsonAccountIncomeInfo.class) {
            @Override
            public void onSuccess(Object obj) {
                GsonAccountIncomeInfo info = (GsonAccountIncomeInfo) obj;
                incomeInfo = info.getAccount();
                // A new adapter is built on each reply, so switching tabs redraws the whole list
                // with the new state.
                infoList.setAdapter(new NewAccountInfoAdapter(NewMyAccountActivity.this, incomeInfo.getAccountList(), state));
                // Personal performance is formatted by MoneyUtil.moneyTwoString, while the market
                // count beside it is shown as a whole number.
                geRenYeJi.setText(MoneyUtil.moneyTwoString(incomeInfo.getLastGeRenYeji()));
                // The int cast drops any fractional part, so a value of 12.9 shows as "12".
                shiChangYeJi.setText("" + (int) incomeInfo.getLastShiChangGeShu());
            }

            @Override
            public void onFail(String message) {
                // A failure only shows a toast; the list and texts from the previous reply stay on
                // screen.
                Toast.makeText(NewMyAccountActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
