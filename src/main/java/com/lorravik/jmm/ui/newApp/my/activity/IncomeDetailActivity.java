/*
 * Shows one AccountMoneyInfo as a list of yuan amounts, each with a payout status label. Callers
 * launch it through startThisActivity, which puts the object in the intent. onCreate styles the
 * status bar, inflates the layout and calls initView, which reads the object back and fills every
 * view in one pass. Six of the amounts have a status label. Each of those labels is hidden when
 * its amount is zero or less, and otherwise shows a text and color chosen from a status code
 * between 0 and 5.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.AccountMoneyInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.utils.BarUtil;
import com.utils.TitleBarView;

public class IncomeDetailActivity extends Activity {
    private TitleBarView titleBarView;
    /**
     * Amount labels. Each one is filled with the matching AccountMoneyInfo amount, formatted by
     * MoneyUtil.moneyTwoString and prefixed with a yuan sign.
     */
    private TextView geRenZheRang;
    private TextView tuiGuanA;
    private TextView tuiGuanB;
    private TextView tuiGuanC;
    private TextView mInvoicePrice;
    private TextView guanLiJiang;
    private TextView mInvoice;
    private TextView jiaQuanTuiGuangFei;
    /**
     * Status labels, paired with the amount labels above. initView hides each one whose amount is
     * zero or less, and sets text and color from the matching status code.
     */
    private TextView mGeRenZheRangState;
    private TextView mTuiGuanAState;
    private TextView mTuiGuanBState;
    private TextView mTuiGuanCState;
    private TextView mGuanLiJiangState;
    private TextView mJiaQuanTuiGuangFeiState;
    private TextView mInvoiceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView. initView must run after setContentView,
        // because every findViewById lookup in it needs the inflated layout.
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_income_detail);
        initView();
    }

    /**
     * Stores the AccountMoneyInfo as a Serializable extra under "moneyInfo", the key initView
     * reads back, so the two keys must stay equal. The given context's startActivity then launches
     * the screen.
     */
    public static void startThisActivity(Context context, AccountMoneyInfo moneyInfo) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("moneyInfo", moneyInfo);
        context.startActivity(intent);
    }

    /**
     * Binds the views, then works in three passes: amount texts, status label visibility, then
     * status text and color. The activity must have been started with a non-null AccountMoneyInfo
     * under "moneyInfo"; the object is read once here and not kept in a field.
     */
    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        titleBarView.setActivity(this);
        geRenZheRang = (TextView) findViewById(R.id.geRenZheRang);
        tuiGuanA = (TextView) findViewById(R.id.tuiGuanA);
        tuiGuanB = (TextView) findViewById(R.id.tuiGuanB);
        tuiGuanC = (TextView) findViewById(R.id.tuiGuanC);
        mInvoicePrice = (TextView) findViewById(R.id.invoicePrice);
        guanLiJiang = (TextView) findViewById(R.id.guanLiJiang);
        mInvoice = (TextView) findViewById(R.id.invoice);
        jiaQuanTuiGuangFei = (TextView) findViewById(R.id.jiaQuanTuiGuangFei);
        mGeRenZheRangState = (TextView) findViewById(R.id.geRenZheRangState);
        mTuiGuanAState = (TextView) findViewById(R.id.tuiGuanAState);
        mTuiGuanBState = (TextView) findViewById(R.id.tuiGuanBState);
        mTuiGuanCState = (TextView) findViewById(R.id.tuiGuanCState);
        mGuanLiJiangState = (TextView) findViewById(R.id.guanLiJiangState);
        mJiaQuanTuiGuangFeiState = (TextView) findViewById(R.id.jiaQuanTuiGuangFeiState);
        mInvoiceState = (TextView) findViewById(R.id.invoiceState);
        AccountMoneyInfo moneyInfo = (AccountMoneyInfo) getIntent().getSerializableExtra("moneyInfo");
        // Every amount getter is also compared with 0 further down, so the same values drive both
        // the displayed text and whether the status label is hidden.
        geRenZheRang.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getAccount_myself_market_allowance()));
        tuiGuanA.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getA()));
        tuiGuanB.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getB()));
        tuiGuanC.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getC()));
        guanLiJiang.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getGuanLiJiang()));
        jiaQuanTuiGuangFei.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getJiaQuanTuiGuang()));
        mInvoicePrice.setText("¥" + MoneyUtil.moneyTwoString(moneyInfo.getInvoicePrice()));
        // getRiQi must contain at least one '-', because index 1 is read. That piece is used as it
        // is: for "X-07-15" the label reads "07月开具发票金额", keeping the leading zero.
        String[] s = moneyInfo.getRiQi().split("-");
        mInvoice.setText(s[1] + "月开具发票金额");
        //隐藏状态信息
        if (moneyInfo.getAccount_myself_market_allowance() <= 0) {  //个人折让
            // A zero or negative amount hides its status label. A positive amount leaves the label
            // at whatever visibility the layout gives it.
            mGeRenZheRangState.setVisibility(View.GONE);
        }
        if (moneyInfo.getA() <= 0) {    //推广费A
            mTuiGuanAState.setVisibility(View.GONE);
        }
        if (moneyInfo.getB() <= 0) {    //推广费B
            mTuiGuanBState.setVisibility(View.GONE);
        }
        if (moneyInfo.getC() <= 0) {    //推广费C
            mTuiGuanCState.setVisibility(View.GONE);
        }
        if (moneyInfo.getGuanLiJiang() <= 0) {  //管理奖
            mGuanLiJiangState.setVisibility(View.GONE);
        }
        if (moneyInfo.getJiaQuanTuiGuang() <= 0) {  //加权推广费
            mJiaQuanTuiGuangFeiState.setVisibility(View.GONE);
        }
        //推广费A
        if (moneyInfo.getAStatus() == 0) {
            // In all six blocks, codes map to fixed text and color: 0 待发放 in green, 1 发放中 in
            // FFF08A65, 2 and 4 in gray99, 3 and 5 in FFFF1A1A. A code outside 0 to 5 matches no
            // branch and keeps the layout's text and color. Labels hidden above are still written,
            // because visibility depends only on the amount.
            mTuiGuanAState.setText("待发放");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getAStatus() == 1) {
            mTuiGuanAState.setText("发放中");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getAStatus() == 2) {
            mTuiGuanAState.setText("发放完毕");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getAStatus() == 3) {
            mTuiGuanAState.setText("发放失败");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getAStatus() == 4) {
            mTuiGuanAState.setText("三方发放完毕");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getAStatus() == 5) {
            mTuiGuanAState.setText("三方发放失败");
            mTuiGuanAState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
        //推广费B
        if (moneyInfo.getBStatus() == 0) {
            mTuiGuanBState.setText("待发放");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getBStatus() == 1) {
            mTuiGuanBState.setText("发放中");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getBStatus() == 2) {
            mTuiGuanBState.setText("发放完毕");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getBStatus() == 3) {
            mTuiGuanBState.setText("发放失败");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getBStatus() == 4) {
            mTuiGuanBState.setText("三方发放完毕");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getBStatus() == 5) {
            mTuiGuanBState.setText("三方发放失败");
            mTuiGuanBState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
        //推广费C
        if (moneyInfo.getCStatus() == 0) {
            mTuiGuanCState.setText("待发放");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getCStatus() == 1) {
            mTuiGuanCState.setText("发放中");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getCStatus() == 2) {
            mTuiGuanCState.setText("发放完毕");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getCStatus() == 3) {
            mTuiGuanCState.setText("发放失败");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getCStatus() == 4) {
            mTuiGuanCState.setText("三方发放完毕");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getCStatus() == 5) {
            mTuiGuanCState.setText("三方发放失败");
            mTuiGuanCState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
        //加权推广费
        if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 0) {
            // This status code comes from getCompanyWeightingGeneralizeStatus, while the label's
            // visibility above was decided by getJiaQuanTuiGuang.
            mJiaQuanTuiGuangFeiState.setText("待发放");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 1) {
            mJiaQuanTuiGuangFeiState.setText("发放中");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 2) {
            mJiaQuanTuiGuangFeiState.setText("发放完毕");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 3) {
            mJiaQuanTuiGuangFeiState.setText("发放失败");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 4) {
            mJiaQuanTuiGuangFeiState.setText("三方发放完毕");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getCompanyWeightingGeneralizeStatus() == 5) {
            mJiaQuanTuiGuangFeiState.setText("三方发放失败");
            mJiaQuanTuiGuangFeiState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
        //管理奖
        if (moneyInfo.getManagementStatus() == 0) {
            // This status code comes from getManagementStatus, while the label's visibility above
            // was decided by getGuanLiJiang.
            mGuanLiJiangState.setText("待发放");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getManagementStatus() == 1) {
            mGuanLiJiangState.setText("发放中");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getManagementStatus() == 2) {
            mGuanLiJiangState.setText("发放完毕");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getManagementStatus() == 3) {
            mGuanLiJiangState.setText("发放失败");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getManagementStatus() == 4) {
            mGuanLiJiangState.setText("三方发放完毕");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getManagementStatus() == 5) {
            mGuanLiJiangState.setText("三方发放失败");
            mGuanLiJiangState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
        //个人折让
        if (moneyInfo.getMyselfMarketAllowanceStatus() == 0) {
            // Example: if getAccount_myself_market_allowance is 0, this label was hidden above. A
            // status code of 3 still writes 发放失败 in FFFF1A1A, but the text stays invisible.
            mGeRenZheRangState.setText("待发放");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.green));
        } else if (moneyInfo.getMyselfMarketAllowanceStatus() == 1) {
            mGeRenZheRangState.setText("发放中");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.FFF08A65));
        } else if (moneyInfo.getMyselfMarketAllowanceStatus() == 2) {
            mGeRenZheRangState.setText("发放完毕");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getMyselfMarketAllowanceStatus() == 3) {
            mGeRenZheRangState.setText("发放失败");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        } else if (moneyInfo.getMyselfMarketAllowanceStatus() == 4) {
            mGeRenZheRangState.setText("三方发放完毕");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.gray99));
        } else if (moneyInfo.getMyselfMarketAllowanceStatus() == 5) {
            mGeRenZheRangState.setText("三方发放失败");
            mGeRenZheRangState.setTextColor(getResources().getColor(R.color.FFFF1A1A));
        }
    }

}
