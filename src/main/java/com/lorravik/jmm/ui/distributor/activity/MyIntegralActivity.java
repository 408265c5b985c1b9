/*
 * Shows the signed-in user's points summary: it posts the user id to the server, turns the reply
 * into a three-column grid of point cards, and sets a header total, a rejected-application notice
 * and an optional web description. findViews binds the views and hides the two optional panels,
 * and initData then starts myIntegral, whose callback fills everything in. Tapping a locked-points
 * card opens LockDetailActivity for that card's grading. The recharge button first sends a second
 * request, and its reply decides whether the recharge screen opens or a prompt dialog appears
 * instead. Both requests read the user id from JmmConfig.getUser().
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.MyIntegralAdapter;
import com.lorravik.jmm.ui.distributor.bean.Integral;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeJudge;
import com.lorravik.jmm.ui.distributor.bean.MyIntegral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private RelativeLayout rl_back;
    private RecyclerView integral_recyclerview;
    private TextView total_integral;
    private MyIntegralAdapter myIntegralAdapter;
    /**
     * Shared by the detail button and the recharge callback; each use overwrites it with a fresh
     * Intent before starting the activity.
     */
    private Intent intent;
    /**
     * Container for webView; it is visible only when the reply's grading is "3" and its describe
     * value is not blank.
     */
    private LinearLayout layout;
    private WebView webView;
    private TextView but_1, but_2;
    private TextView tv_time, tv_content;
    /**
     * Rejection-notice panel holding tv_time and tv_content; it is shown only when the reply
     * carries both a create date and an error cause.
     */
    private LinearLayout layout_view;


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_integral;
    }


    @Override
    protected void findViews() {
        img_back = findViewById(R.id.img_back);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        total_integral = findViewById(R.id.total_integral);
        StatusBarUtil.setStatusBarColor(((Activity) mContext), R.color.mainColor);
        integral_recyclerview = findViewById(R.id.integral_recyclerview);
        webView = findViewById(R.id.webView);
        but_1 = findViewById(R.id.but_1);
        but_2 = findViewById(R.id.but_2);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        layout = findViewById(R.id.layout);
        layout_view = findViewById(R.id.layout_view);
        // Both optional panels start hidden so nothing flashes before the reply arrives; the
        // myIntegral callback decides whether to show them.
        layout.setVisibility(View.GONE);
        layout_view.setVisibility(View.GONE);

        but_1.setOnClickListener(this);
        but_2.setOnClickListener(this);

        List<Integral> strings = new ArrayList<>();
        // Three columns per row, with vertical scrolling turned off, so the grid lays out all its
        // cards and scrolls with the page around it rather than on its own.
        integral_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Together with canScrollVertically returning false, this stops the grid from taking
        // scroll gestures from its parent.
        integral_recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        myIntegral();


    }

    private void myIntegral() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        // The reply is handled asynchronously, and the callback builds the adapter, so the grid
        // stays empty until a successful reply arrives.
        NovateUtils.getInstance().Post(mContext, Url.myIntegral.getUrl(), map, new NovateUtils.setRequestReturn<MyIntegral>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MyIntegral myIntegral) {
                // A null reply is ignored, which leaves the panels hidden and the grid empty.
                if (myIntegral == null) return;
                // Only code "0" counts as success; any other code shows the server's msg as a
                // toast and changes nothing on screen.
                if (myIntegral.getCode().equals("0")) {
                    List<Integral> strings = new ArrayList<>();

                    MyIntegral.ResultBean.IntegralBean integral = myIntegral.getResult().getIntegral();
                    // If either value is blank, the notice stays hidden, so a date without a
                    // reason is never shown on its own.
                    if (StringUtil.isBlank(myIntegral.getResult().getCreateDate()) || StringUtil.isBlank(myIntegral.getResult().getErrorCause())) {
                        layout_view.setVisibility(View.GONE);
                    } else {
                        layout_view.setVisibility(View.VISIBLE);
                        tv_time.setText("申请时间：" + TimeUtil.getTimeStringType(myIntegral.getResult().getCreateDate(), "yyyy-MM-dd HH:mm"));
                        tv_content.setText("审核失败原因：" + myIntegral.getResult().getErrorCause());
                    }
                    // The header total follows the grading stored for the logged-in user, while
                    // the card choices below follow the grading in this reply.
                    addcount(integral);
                    // vip客户积分
                    if (StringUtil.getJudgmentZero(integral.getContributingIntegralCount())) {
                        // A zero VIP count still gets a "0" card when the reply's grading is "0",
                        // so the user's own tier always appears; a non-zero count is always shown.
                        // The third argument "-1" marks a card that ignores taps.
                        if (myIntegral.getResult().getGrading().equals("0")) {
                            strings.add(new Integral("VIP客户积分", "0", "-1"));
                        }
                    } else {
                        strings.add(new Integral("VIP客户积分", integral.getContributingIntegralCount(), "-1"));
                    }
                    // 锁定vip积分
                    if (!StringUtil.getJudgmentZero(integral.getContributingIntegralLock())) {
                        // Locked-points cards carry a grading code ("0" here, then "1", "2", "4"
                        // for reserve and "3"), which the item click listener passes to
                        // LockDetailActivity.
                        strings.add(new Integral("被锁定VIP客户积分约为", integral.getContributingIntegralLock(), "0"));

                    }

                    // 三级批发商积分
                    if (StringUtil.getJudgmentZero(integral.getStairIntegralCount())) {
                        if (myIntegral.getResult().getGrading().equals("1")) {
                            strings.add(new Integral("三级批发商积分", "0", "-1"));
                        }
                    } else {
                        strings.add(new Integral("三级批发商积分", integral.getStairIntegralCount(), "-1"));
                    }
                    // 锁定三级积分
                    if (!StringUtil.getJudgmentZero(integral.getStairIntegralLock())) {
                        strings.add(new Integral("被锁定三级批发商积分约为", integral.getStairIntegralLock(), "1"));

                    }

                    // 二级批发商积分
                    if (StringUtil.getJudgmentZero(integral.getPlatinumIntegralCount())) {
                        if (myIntegral.getResult().getGrading().equals("2")) {
                            strings.add(new Integral("二级批发商积分", "0", "-1"));
                        }
                    } else {
                        strings.add(new Integral("二级批发商积分", integral.getPlatinumIntegralCount(), "-1"));
                    }
                    // 锁定二级积分
                    if (!StringUtil.getJudgmentZero(integral.getPlatinumIntegralLock())) {
                        strings.add(new Integral("被锁定二级批发商积分约为", integral.getPlatinumIntegralLock(), "2"));

                    }

                    // 预定积分
                    String reserveIntegral = integral.getReserveIntegral();
                    // Reserve points have no tier fallback: a zero value produces no card,
                    // whatever the grading is.
                    if (!StringUtil.getJudgmentZero(integral.getReserveIntegral())) {
                        strings.add(new Integral("预订积分", integral.getReserveIntegral(), "-1"));
                    }
                    // 锁定预定积分
                    if (!StringUtil.getJudgmentZero(integral.getReserveIntegralLock())) {
                        strings.add(new Integral("被锁定预订积分", integral.getReserveIntegralLock(), "4"));
                    }

                    // 一级批发商积分
                    if (StringUtil.getJudgmentZero(integral.getFranchiseeIntegralCount())) {
                        if (myIntegral.getResult().getGrading().equals("3")) {
                            strings.add(new Integral("一级批发商积分", "0", "-1"));
                        }
                    } else {
                        strings.add(new Integral("一级批发商积分", integral.getFranchiseeIntegralCount(), "-1"));
                    }
                    // 锁定一级积分
                    if (!StringUtil.getJudgmentZero(integral.getFranchiseeIntegralLock())) {
                        strings.add(new Integral("被锁定一级批发商积分约为", integral.getFranchiseeIntegralLock(), "3"));

                    }
                    // 补齐空项，使列表按每行 3 个排满
                    if (strings.size() > 0) {
                        // This pads the list to a full last row. For example, 4 cards give 4 % 3 =
                        // 1, so two blanks are added to make 6; 5 cards give 2, so one blank is
                        // added. Blank cards use "-1" and so ignore taps.
                        if (strings.size() % 3 == 1) {
                            strings.add(new Integral("", "", "-1"));
                            strings.add(new Integral("", "", "-1"));

                        } else if (strings.size() % 3 == 2) {
                            strings.add(new Integral("", "", "-1"));

                        }
                    }

                    // A new adapter and listener are built on each successful reply, which
                    // replaces whatever grid was there before.
                    myIntegralAdapter = new MyIntegralAdapter(strings);
                    myIntegralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Taps that come too fast in a row are dropped, so one tap cannot open
                            // LockDetailActivity twice.
                            if (!ButtonUtils.isFastDoubleClick()) {
                                Integral integral = (Integral) adapter.getData().get(position);
                                // Cards with grading "-1" (plain totals, reserve points and
                                // padding) do nothing; locked cards open the lock detail screen
                                // with their code.
                                if (!integral.getGrading().equals("-1")) {
                                    Intent intent = new Intent(mContext, LockDetailActivity.class);
                                    intent.putExtra("grading", integral.getGrading());
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                    integral_recyclerview.setAdapter(myIntegralAdapter);

                    // The description panel applies only to grading "3". The describe value is
                    // loaded into the WebView as a URL, and the panel is hidden for every other
                    // grading or when describe is blank.
                    if (myIntegral.getResult().getGrading().equals("3")) {
                        if (StringUtil.isBlank(myIntegral.getResult().getDescribe())) {
                            layout.setVisibility(View.GONE);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            webView.loadUrl(myIntegral.getResult().getDescribe());
                        }

                    } else {
                        layout.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.Toast(mContext, myIntegral.getMsg());
                }

            }
        });
    }

    /**
     * Picks the count that matches the stored user's grading ("0" VIP, "1" third-level, "2"
     * second-level, "3" first-level), formats it with getIsMoney and shows it as the header total.
     * For any other grading the header text is left as it was.
     */
    private void addcount(MyIntegral.ResultBean.IntegralBean integral) {
        if (JmmConfig.getUser().getGrading().equals("0")) {
            total_integral.setText("" + StringUtil.getIsMoney(integral.getContributingIntegralCount()));
        } else if (JmmConfig.getUser().getGrading().equals("1")) {
            total_integral.setText("" + StringUtil.getIsMoney(integral.getStairIntegralCount()));
        } else if (JmmConfig.getUser().getGrading().equals("2")) {
            total_integral.setText("" + StringUtil.getIsMoney(integral.getPlatinumIntegralCount()));
        } else if (JmmConfig.getUser().getGrading().equals("3")) {
            total_integral.setText("" + StringUtil.getIsMoney(integral.getFranchiseeIntegralCount()));
        }

    }

    @Override
    public void onClick(View v) {
        // but_1 runs a server check before recharging, but_2 goes straight to the points detail
        // screen, and rl_back closes this screen.
        switch (v.getId()) {
            case R.id.but_1:
                // 充值
                integralRechargeJudge();
                break;
            case R.id.but_2:
                // 明细
                intent = new Intent(mContext, IntegralparticularsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 判断是否预定  是否可以充值
     */
    private void integralRechargeJudge() {
        // Only the user id is sent; the reply's reservationDealer and auditIng values decide what
        // happens next.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.integralRechargeJudge.getUrl(),
                params, new NovateUtils.setRequestReturn<IntegralRechargeJudge>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(IntegralRechargeJudge integralRechargeJudge) {
                        // A null reply is ignored, so tapping recharge then does nothing visible.
                        if (integralRechargeJudge == null) return;
                        if (integralRechargeJudge.getCode().equals("0")) {
                            // 1、2 为审核中，3、4 不做处理
                            if (integralRechargeJudge.getResult().getReservationDealer().equals("1")) {
                                // The dialog has no cancel action; its single confirm button is
                                // relabelled, and no callback is passed, so closing it does
                                // nothing more.
                                PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "预定审核中，请稍后充值！", null);
                                promptDialogNoCancle.setTextSureBtn("知道了");
                                promptDialogNoCancle.showDialog();
                            } else if (integralRechargeJudge.getResult().getReservationDealer().equals("2")) {
                                // This is the same dialog as the "1" case, with a message about
                                // the supplementary payment review.
                                PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "补缴审核中，请稍后充值！", null);
                                promptDialogNoCancle.setTextSureBtn("知道了");
                                promptDialogNoCancle.showDialog();
                            } else if (integralRechargeJudge.getResult().getReservationDealer().equals("3") || integralRechargeJudge.getResult().getReservationDealer().equals("4")) {
                            } else {
                                // 0 可以充值，否则有申请在审核中
                                if (integralRechargeJudge.getResult().getAuditIng().equals("0")) {
                                    // 可以充值
                                    intent = new Intent(mContext, IntegralRechargeActivity.class);
                                    // Reached only when reservationDealer is not "1" to "4" and
                                    // auditIng is "0"; this is the one path that opens
                                    // IntegralRechargeActivity.
                                    startActivity(intent);
                                } else {
                                    // 提示信息
                                    new PromptDialogNoCancle(mContext, "您有积分申请暂未审核，请耐心等待。审核通过后，可再次提交申请！", null).showDialog();
                                }
                            }

                        } else {
                            // On a non-zero code, only the server's msg is shown as a toast, and
                            // no dialog or navigation follows.
                            ToastUtils.Toast(mContext, integralRechargeJudge.getMsg());
                        }
                    }
                });
    }


}
