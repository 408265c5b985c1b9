package com.lorravik.jmm.ui.distributor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.distributor.activity.BankCardActivity;
import com.lorravik.jmm.ui.distributor.activity.DealerUpgradeActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryStatisticsActivity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo3Activity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuoActivity;
import com.lorravik.jmm.ui.distributor.activity.MessageListActivity;
import com.lorravik.jmm.ui.distributor.activity.MyExamineActivity;
import com.lorravik.jmm.ui.distributor.activity.MyMarginActivity;
import com.lorravik.jmm.ui.distributor.activity.MyTeamActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;
import com.lorravik.jmm.ui.distributor.activity.PayPasswordActivity;
import com.lorravik.jmm.ui.distributor.activity.PersonalInformationActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;
import com.lorravik.jmm.ui.distributor.activity.UploadBusinesslicenseActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeActivity;
import com.lorravik.jmm.ui.distributor.activity.diaohuorecord.DiaoHuoJiRu2Activity;
import com.lorravik.jmm.ui.distributor.activity.diaohuorecord.DiaoHuoJiRuActivity;
import com.lorravik.jmm.ui.distributor.bean.IntegralShoppingJudge;
import com.lorravik.jmm.ui.distributor.bean.MyAuditAndUpgradeRecord;
import com.lorravik.jmm.ui.distributor.bean.SettingPayPassword;
import com.lorravik.jmm.ui.distributor.inventory.activity.ManagementLadingActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.MyInventoryActivity;
import com.lorravik.jmm.widget.DiHuoQuanGuiZeDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专卖店铺货
 */
public class DistributorFragment extends BaseFragment implements View.OnClickListener {


    private RelativeLayout layout;

    private CircleImageView userhead;

    private TextView username, authorization_number, company_name;
    private ImageView img_notice;
    private RelativeLayout but_1, but_2, but_3, but_4;
    private SelectItem item_inventory, item_bill_of_lading, item_4, item_5;
    private Intent intent;
    private ImageView new_2, new_4;
    //调货
    private LinearLayout diaoHuoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distributor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is done here and paired with unregister in onDestroy rather than
        // onDestroyView. The subscription therefore spans view recreation, and the check keeps a
        // second onViewCreated from registering twice.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        initView(view);

    }


    private void initView(View view) {
        // Applies the status bar adjustment to msgLayout before the views are looked up.
        StatusBarUtil.setStatus(mContext, view.findViewById(R.id.msgLayout));
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        userhead = (CircleImageView) view.findViewById(R.id.userhead);
        username = (TextView) view.findViewById(R.id.user_name);
        authorization_number = (TextView) view.findViewById(R.id.authorization_number);
        company_name = (TextView) view.findViewById(R.id.company_name);
        img_notice = (ImageView) view.findViewById(R.id.img_notice);
        img_notice.setOnClickListener(this);

        but_1 = (RelativeLayout) view.findViewById(R.id.but_1);
        but_2 = (RelativeLayout) view.findViewById(R.id.but_2);
        but_3 = (RelativeLayout) view.findViewById(R.id.but_3);
        but_4 = (RelativeLayout) view.findViewById(R.id.but_4);


        item_inventory = (SelectItem) view.findViewById(R.id.item_inventory);
        item_bill_of_lading = (SelectItem) view.findViewById(R.id.item_bill_of_lading);
        item_4 = (SelectItem) view.findViewById(R.id.item_4);
        item_5 = (SelectItem) view.findViewById(R.id.item_5);

        //审核未读
        new_2 = (ImageView) view.findViewById(R.id.new_2);
        //升级未读
        new_4 = (ImageView) view.findViewById(R.id.new_4);
        diaoHuoLayout = view.findViewById(R.id.diaoHuoLayout);


        view.findViewById(R.id.diaoHuo).setOnClickListener(this);
        view.findViewById(R.id.diaoHuoJiRu).setOnClickListener(this);

        layout.setOnClickListener(this);
        but_1.setOnClickListener(this);
        but_2.setOnClickListener(this);
        but_3.setOnClickListener(this);
        but_4.setOnClickListener(this);

        item_inventory.setOnClickListener(this);
        item_bill_of_lading.setOnClickListener(this);
        item_4.setOnClickListener(this);
        item_5.setOnClickListener(this);

        JmmConfig.getUser().getGrading().equals("3");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }

    private void setData() {
        // Returns early when not logged in or when no user is cached, and the views keep whatever
        // text they last showed.
        if (!JmmConfig.isLogin()) {
            return;
        }
        User.ResultBean.UserBean data = JmmConfig.getUser();
        if (data == null) {
            return;
        }
        // With no head picture the border is removed, and otherwise it is 10 wide.
        if (StringUtil.isBlank(data.getHeadPic())) {
            userhead.setBorderWidth(0);
        } else {
            userhead.setBorderWidth(10);
        }
        ImageLoaderUtils.loadHeadUrl(mContext, data.getHeadPic(), userhead);
        // Joins name and level with "▪", for example "Li" and "Gold" give "Li▪Gold".
        username.setText(data.getName() + "▪" + data.getLevelName());
        authorization_number.setText("授权号: " + data.getAccreditNumber());
        // Shows the filiale and the brand market centre separated by "/", for example "East/Centre
        // A".
        company_name.setText(data.getFilialeName() + "/" + data.getBrandMarketCentreName());
    }

    /**
     * 获取审核记录提示信息
     */
    private void myAuditAndUpgradeRecord() {
        Map<String, Object> params = new HashMap<>();
        // Requires a logged-in user, since the user id is read without a null check.
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myAuditAndUpgradeRecord.getUrl(), params, new NovateUtils.setRequestReturn<MyAuditAndUpgradeRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MyAuditAndUpgradeRecord data) {

                if (data != null) {
                    // A code of "0" means success, and any other code shows the server message. A
                    // null response is ignored silently.
                    if (data.getCode().equals("0")) {
                        if (data.getResult().getUpgradeRecord() == 0) {
                            //红点
                            new_4.setVisibility(View.GONE);
                        } else {
                            new_4.setVisibility(View.VISIBLE);
                        }

                        if (data.getResult().getMyAudit() == 0) {
                            //红点
                            new_2.setVisibility(View.GONE);
                        } else {
                            new_2.setVisibility(View.VISIBLE);
                        }

                        // Every successful response posts one event. It posts "4" when both counts
                        // are 0 and "3" otherwise, for example myAudit 2 with upgradeRecord 0
                        // posts "3".
                        if (data.getResult().getMyAudit() == 0 && data.getResult().getUpgradeRecord() == 0) {

                            RangerEvent.getInstance().getEventBus().post(RangerEvent.MainActivity.obtain("4"));
                        } else {

                            RangerEvent.getInstance().getEventBus().post(RangerEvent.MainActivity.obtain("3"));
                        }

                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {


        // Drops a rapid repeat tap before any branch runs. This keeps a double tap from opening
        // two screens or sending two requests.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.diaoHuo:
                // Users with grading "3" see the rules dialog first. DiaoHuoActivity starts only
                // from its close callback, while every other grading goes straight to
                // DiaoHuo3Activity.
                if (JmmConfig.getUser().getGrading().equals("3")) {
                    DiHuoQuanGuiZeDialog diHuoQuanGuiZeDialog = new DiHuoQuanGuiZeDialog(getActivity(), R.string.di_huo_quan_gui_ze);
                    diHuoQuanGuiZeDialog.setDiHuoGuiZeInterface(new DiHuoQuanGuiZeDialog.DiHuoGuiZeInterface() {
                        @Override
                        public void onCloseClick() {
                            DiaoHuoActivity.startThisActivity(getActivity());
                        }
                    });
                    diHuoQuanGuiZeDialog.showDialog();
                } else {
                    DiaoHuo3Activity.startThisActivity(getActivity());
                }
                break;
            case R.id.diaoHuoJiRu:
                // The same grading "3" split chooses between the two record screens.
                if (JmmConfig.getUser().getGrading().equals("3")) {
                    DiaoHuoJiRuActivity.startThisActivity(getActivity());
                } else {
                    DiaoHuoJiRu2Activity.startThisActivity(getActivity());
                }
                break;
            case R.id.layout:
                intent = new Intent(mContext, PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.img_notice:
                //消息中心
                intent = new Intent(mContext, MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.but_1:
                //发货统计
                intent = new Intent(mContext, DeliveryStatisticsActivity.class);
                startActivity(intent);
                break;

            case R.id.but_2:
                //我的审核
                intent = new Intent(mContext, MyExamineActivity.class);
                startActivity(intent);
                // The red dot is hidden locally as soon as the screen opens. The server count is
                // refetched only on the next visibility change or type "1" event.
                new_2.setVisibility(View.GONE);
                break;

            case R.id.but_3:
                //我的团队
                intent = new Intent(mContext, MyTeamActivity.class);
                startActivity(intent);
                break;

            case R.id.but_4:
                //我的升级
                intent = new Intent(mContext, DealerUpgradeActivity.class);
                startActivity(intent);
                // The upgrade red dot is hidden the same way as the audit dot.
                new_4.setVisibility(View.GONE);
                break;

            case R.id.item_inventory:
                //库存管理
                intent = new Intent(mContext, MyInventoryActivity.class);
                startActivity(intent);
                break;

            case R.id.item_bill_of_lading:
                //进货提货单
                integral_shopping_judge();
                break;

            case R.id.item_4:
                //我的保证金
                intent = new Intent(mContext, MyMarginActivity.class);
                startActivity(intent);
                break;


            case R.id.item_5:
                //支付密码
                pay_password();
                break;
        }
    }

    /**
     * 积分兑换商品判断
     */
    private void integral_shopping_judge() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.integral_shopping_judge.getUrl(), params, new NovateUtils.setRequestReturn<IntegralShoppingJudge>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IntegralShoppingJudge data) {

                if (data != null) {
                    if (data.getCode().equals("0")) {
                        IntegralShoppingJudge.ResultBean.JudgeBean judge = data.getResult().getJudge();

                        // A deposit status of "0" or "6" asks the user to pay, and "4" only tells
                        // them it is under review. Any other status falls through to the package
                        // check.
                        if (judge.getGuarantee_is_pass().equals("0") || judge.getGuarantee_is_pass().equals("6")) {
                            PromptDialog dialog = new PromptDialog(mContext, "您的保证金尚未交全，请补齐后再进行进货操作", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        // The cast needs the fragment's context to be an Activity,
                                        // because the result is delivered back to that Activity.
                                        UserUpgradeActivity.startThisActivityForResult((Activity) mContext, "缴纳保证金", "1", "3", 1500);
                                    }
                                }
                            });
                            dialog.setTextSureBtn("去缴纳");
                            dialog.showDialog();
                        } else if (judge.getGuarantee_is_pass().equals("4")) {
                            // No listener is passed, so this dialog only informs the user and
                            // never navigates.
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "您的保证金正在审核中，暂时无法进货", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                        } else if (judge.getIsHaveSuccess().equals("0")) {
                            PromptDialog dialog = new PromptDialog(mContext, "您尚未购买过套餐，请购买后再进行补货操作", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        PackageTypeListActivity.startThisActivity(mContext, "1", "升级套餐", "本人申请升级", "1", "5");
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("去购买");
                            dialog.showDialog();
                        } else if (judge.getBusinessLicense_is_pass().equals("0") || judge.getBusinessLicense_is_pass().equals("2")) {
                            PromptDialog dialog = new PromptDialog(mContext, "请先完善营业执照信息", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        intent = new Intent(mContext, UploadBusinesslicenseActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.setTextSureBtn("去上传");
                            dialog.showDialog();
                        } else if (judge.getBusinessLicense_is_pass().equals("1")) {
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "您的营业执照正在审核中，暂时无法进货", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                        } else if (judge.getContract_is_pass().equals("3") || judge.getContract_is_pass().equals("2")) {
                            PromptDialog dialog = new PromptDialog(mContext, "请先完善合同信息", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        intent = new Intent(mContext, SigningContractActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("去签署");
                            dialog.showDialog();
                        } else if (judge.getContract_is_pass().equals("0")) {
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "您的合同正在审核中，暂时无法进货", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                        } else if (judge.getBank_card_is_pass().equals("0")) {
                            PromptDialog dialog = new PromptDialog(mContext, "请先完善银行卡信息", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        intent = new Intent(mContext, BankCardActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("去填写");
                            dialog.showDialog();
                        } else if (judge.getPay_password_is_pass().equals("0")) {

                            PromptDialog dialog = new PromptDialog(mContext, "请先设置支付密码", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String passWord, int confirmOrCancel) {
                                    if (confirmOrCancel == 1) {
                                        intent = new Intent(mContext, PayPasswordActivity.class);
                                        intent.putExtra("isPassword", true);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("去设置");
                            dialog.showDialog();
                        } else {
                            intent = new Intent(mContext, ManagementLadingActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 设置支付密码
     */
    private void pay_password() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.pay_password.getUrl(), params, new NovateUtils.setRequestReturn<SettingPayPassword>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(SettingPayPassword data) {
                // A havePayPassword value of "1" opens PayPasswordActivity with isPassword true,
                // and "0" opens it with false. Any other value opens nothing.
                if (data != null && data.getCode().equals("0")) {
                    if (data.getResult().getHavePayPassword().equals("1")) {
                        intent = new Intent(mContext, PayPasswordActivity.class);
                        intent.putExtra("isPassword", true);
                        startActivity(intent);
                    } else if (data.getResult().getHavePayPassword().equals("0")) {
                        intent = new Intent(mContext, PayPasswordActivity.class);
                        intent.putExtra("isPassword", false);
                        startActivity(intent);
                    }
                } else if (data != null) {
                    ToastUtils.Toast(mContext, data.getMsg());
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can be called before onCreateView, when these view fields are
            // still null. This check skips both the refresh and the request in that case.
            if (username != null && userhead != null && authorization_number != null) {
                setData();
                myAuditAndUpgradeRecord();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header from the cached user each time the fragment resumes. The red-dot
        // counts are not refetched here.
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.BaseFragmentEventBus event) {
        // Only event type "1" triggers a refetch, and other types are ignored.
        if (event.type.equals("1")) {
            myAuditAndUpgradeRecord();
        }
    }
}
