/*
 * Runs a dealer-upgrade screen whose button list and click routing come from server responses.
 * initData calls getUpgradeInfo, which fetches the upgrade page, builds the list of button titles
 * for ButtonAdapter, stores havePackage and reservatDealer, and then calls myAuditAndUpgradeRecord
 * to set the record badge. Clicking one of the three application titles runs a chain of requests:
 * is_need_supplement_price, then getIntentType, then toActivity or JumpTo, which opens
 * PackageTypeListActivity. The deposit title goes through getGuaranteeMoneyState. Screens opened
 * with request code 1500 cause a page reload through onActivityResult when they return RESULT_OK.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.ButtonAdapter;
import com.lorravik.jmm.ui.distributor.bean.GetUserUpgradeStatus;
import com.lorravik.jmm.ui.distributor.bean.GuaranteeMoney;
import com.lorravik.jmm.ui.distributor.bean.IsNeedSupplementPrice;
import com.lorravik.jmm.ui.distributor.bean.MyAuditAndUpgradeRecord;
import com.lorravik.jmm.ui.distributor.bean.UserUpgradeInfo;
import com.lorravik.jmm.ui.distributor.inventory.activity.SubmitLicationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each request posts only the current user's id and reports failures as toasts. Every branch that
 * reads a response treats code "0" as success and shows the server message otherwise.
 */
public class DealerUpgradeActivity extends BaseActivity {
    /**
     * Reused only by the upgrade-record click; the other navigation calls build their own Intent
     * or use static starters.
     */
    private Intent intent;
    private RecyclerView recyclerView;
    private ButtonAdapter buttonAdapter;
    /**
     * Replaced with a new list on each getUpgradeInfo response and handed to the adapter through
     * setNewData.
     */
    private ArrayList<String> list;
    /**
     * Holds the status string from the last deposit query, so it keeps its value between clicks.
     */
    private String guaranteeMoneyState = "";
    private String reservationDealer = "0";
    /**
     * reservatDealer is written by both getUpgradeInfo and getIntentType. showContent reads it
     * only when its confirm button is clicked, so it sees the latest value written. userGrading
     * stores the numeric grading from the page response.
     */
    private int userGrading, reservatDealer;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_dealer_upgrade;
    }

    @Override
    protected void findViews() {
        // Wires the list: a vertical LinearLayoutManager and a ButtonAdapter whose items are plain
        // title strings.
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        buttonAdapter = new ButtonAdapter();
        recyclerView.setAdapter(buttonAdapter);
        buttonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against double taps, so one tap starts at most one request chain.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Routing works on the displayed title text, so these strings must match the
                    // ones added in getUpgradeInfo exactly.
                    String title = ((String) adapter.getData().get(position));
                    // All three application titles first check for pending price supplements; only
                    // a clean result continues toward the upgrade flow.
                    if (title.equals("本人申请升级") || title.equals("借力升级申请") || title.equals("预定一级批发商")) {
                        is_need_supplement_price(title);
                    } else if (title.equals("缴纳保证金")) {
                        getGuaranteeMoneyState();
                    }
                    else if (title.equals("升级记录")){
                        // Opening the record screen also clears the badge locally to "0". The
                        // server count is fetched again only on the next getUpgradeInfo.
                        intent = new Intent(mContext,UpgradeRecordActivity.class);
                        startActivity(intent);
                        buttonAdapter.setUpgradeRecord("0");
                        buttonAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Set from getIsHaveSuccess in the page response. It stays 0 until that response arrives, so a
     * self-upgrade click before then always gets the buy-package prompt.
     */
    private int havePackage;

    /**
     * 升级申请前查询是否正在申请补差价或者需要补差价
     */
    private void is_need_supplement_price(final String item) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(this, Url.is_need_supplement_price.getUrl(), map, new NovateUtils.setRequestReturn<IsNeedSupplementPrice>() {


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IsNeedSupplementPrice isNeedSupplementPrice) {
                if (isNeedSupplementPrice.getCode().equals("0")) {
                    //判断当前补货订单内有需要补差价的情况
                    if (isNeedSupplementPrice.getResult().getGoodsList().size() > 0) {
                        // Any exception while building this dialog is printed, and no dialog
                        // appears.
                        try {
                            final IsNeedSupplementPrice.ResultBean.GoodsListBean bean = isNeedSupplementPrice.getResult()
                                    .getGoodsList().get(0);
                            PromptDialog dialog = new PromptDialog(mContext, "因产品换代，" + bean.getGi_name() + "需补差价" + bean.getCount_price() + "元", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String btnType, int btnCount) {
                                    // Only btnCount 1 acts; 0 just lets the dialog close.
                                    switch (btnCount) {
                                        case 0:
                                            break;
                                        case 1:
                                            //去补差价
                                            SubmitLicationActivity.startThisActivity(mContext, "1", btnType, bean);
                                            break;
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("补差价");
                            dialog.showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //当前正在补差价审核中 没有需要提交的差价情况
                    else if (isNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("1")) {
                        PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "补差价审核中，请审核通过后进行提货", null);
                        dialog.setTextSureBtn("知道了");
                        dialog.showDialog();
                    }
                    //以上情况都没有就跳转到对应页面
                    else if (isNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("0") && isNeedSupplementPrice.getResult()
                            .getGoodsList().size() == 0) {
                        if (item.equals("本人申请升级")) {
                            // Self-upgrade needs a past package purchase. With havePackage 0 the
                            // user is sent to buy one, and the status check is skipped.
                            if (havePackage == 0) {
                                showNeedBuyPackage();
                            } else {
                                // Type codes used later: "0" self-upgrade, "1" leverage upgrade,
                                // "2" reserve first-level wholesaler.
                                getIntentType("0");
                            }
                        } else if (item.equals("借力升级申请")) {
                            getIntentType("1");
                        } else if (item.equals("预定一级批发商")) {
                            getIntentType("2");
                        }
                    }
                } else {
                    ToastUtils.Toast(mContext, isNeedSupplementPrice.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the user's upgrade status and checks blocking states in a fixed order; the first
     * match wins. The checks are: leverage audit, contract needed, contract under audit, self
     * audit, reservation states 1 and 2, deposit under audit, and deposit incomplete. Only when
     * none match and grading is not "3" does it pick the intro text for type and move on.
     */
    private void getIntentType(final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.get_user_upgrade_status.getUrl(), map, new NovateUtils.setRequestReturn<GetUserUpgradeStatus>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetUserUpgradeStatus getUserUpgradeStatus) {
                if (getUserUpgradeStatus != null) {
                    if (getUserUpgradeStatus.getCode().equals("0")) {
                        // A pending leverage audit blocks every type, including self-upgrade and
                        // reservation.
                        if (getUserUpgradeStatus.getResult().getJieLiStatus().equals("0")) {
                            getShow("借力升级申请审核中，请耐心等待");
                        } else if (getUserUpgradeStatus.getResult().getNeedSignContract().equals("1")) {
                            PromptDialog dialog = new PromptDialog(mContext, "升级到一级批发商需先签署合同", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String btnType, int btnCount) {
                                    switch (btnCount) {
                                        case 0:
                                            break;
                                        case 1:
                                            Intent intent = new Intent(mContext, SigningContractActivity.class);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("去签署");
                            dialog.showDialog();

                        } else if (getUserUpgradeStatus.getResult().getNeedSignContract().equals("2")) {
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "合同审核中，请耐心等待", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                        } else if (getUserUpgradeStatus.getResult().getMyselfStatus().equals("0")) {
                            //升级 审核中
                            getShow("本人申请升级审核中，请耐心等待");
                            return;
                        } else if (getUserUpgradeStatus.getResult().getReservationDealer() == 1) {
                            //预定一级批发商的状态
                            getShow("预定一级批发商审核中，请耐心等待");
                            return;
                        } else if (getUserUpgradeStatus.getResult().getReservationDealer() == 2) {
                            //预定一级批发商的补缴状态
                            getShow("一级批发商补缴审核中，请耐心等待");
                            return;
                        } else if (getUserUpgradeStatus.getResult().getGuarantee_is_pass().equals("4")) {
                            //保证金状态判断
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "缴纳保证金审核中，请耐心等待！", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                            return;
                        } else if (getUserUpgradeStatus.getResult().getNextLevelGuaranteeIsPass().equals("0")) {//下级保证金是否交齐
                            //保证金补齐
                            PromptDialog dialog = new PromptDialog(mContext, "您的保证金尚未交全，请补齐后再进行升级！", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String btnType, int btnCount) {
                                    switch (btnCount) {
                                        case 0:
                                            break;
                                        case 1:
                                            UserUpgradeActivity.startThisActivityForResult((Activity) mContext, "缴纳保证金", "1", "4", 1500);
                                            break;
                                    }
                                }
                            });
                            dialog.setTextSureBtn("去缴纳");
                            dialog.showDialog();
                            return;
                        }
                        else if (!getUserUpgradeStatus.getResult().getGrading().equals("3")) {
                            // Refreshed from this response, so toActivity acts on current server
                            // state rather than the value from page load.
                            reservatDealer = getUserUpgradeStatus.getResult().getReservationDealer();
                            // Defaults to the self-upgrade text. The switch overwrites it for
                            // known types, and an unknown type keeps the default.
                            String contact = getUserUpgradeStatus.getResult().getSelfApplyUpgradeContent();
                            String level = getUserUpgradeStatus.getResult().getGrading();
                            switch (type) {
                                case "0":
                                    contact = getUserUpgradeStatus.getResult().getSelfApplyUpgradeContent();
                                    break;
                                case "1":
                                    contact = getUserUpgradeStatus.getResult().getLeverageUpgradeContent();
                                    break;
                                case "2":
                                    contact = getUserUpgradeStatus.getResult().getBookDealersContent();
                                    break;
                            }
                            // Only grading "2" with non-blank text shows the intro dialog first.
                            // Every other grading, or blank text, goes straight to toActivity.
                            if (level.equals("2")) {
                                if (!StringUtil.isBlank(contact)) {
                                    showContent(contact, type);
                                } else {
                                    toActivity(type, reservatDealer);
                                }
                            } else {
                                toActivity(type, reservatDealer);
                            }
                        } else {
                            ToastUtils.Toast(mContext, "您已是一级批发商，不能使用该功能");
                            getUpgradeInfo();
                        }
                    } else {
                        ToastUtils.Toast(mContext, getUserUpgradeStatus.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Decides navigation from the reservation state first and the type second. States 3 and 4 open
     * the top-up package list whatever the type. State 0 routes by type. States 1 and 2 only
     * toast, and any other value does nothing.
     */
    private void toActivity(String type, int reservatDealer) {
        switch (reservatDealer) {
            case 3:
            case 4:
                PackageTypeListActivity.startThisActivity(mContext, "2", "补缴套餐", "预定一级批发商", "1", "4");
                break;
            case 0:
                // For example, type "2" with state 0 opens the reservation package list, while "0"
                // and "1" go through JumpTo.
                if (type.equals("0")) {
                    JumpTo("本人申请升级");
                } else if (type.equals("1")) {
                    JumpTo("借力升级申请");
                } else if (type.equals("2")) {
                    PackageTypeListActivity.startThisActivity(mContext, "0", "预定套餐", "预定一级批发商", "1", "3");
                }
                break;
            case 1:
                Toast.makeText(this, "有待审核预订", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "有待审核补缴", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Prompts the user to buy a package. Confirming (btnCount 1) opens the upgrade package list;
     * cancel does nothing.
     */
    private void showNeedBuyPackage() {
        PromptDialog dialog = new PromptDialog(mContext, "您尚未购买过套餐，请购买后再进行补货操作", new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String btnType, int btnCount) {
                switch (btnCount) {
                    case 0:
                        break;
                    case 1:
                        PackageTypeListActivity.startThisActivity(mContext, "1", "升级套餐", "本人申请升级", "1", "5");
                        break;
                }
            }
        });
        dialog.setTextCancleBtn("取消");
        dialog.setTextSureBtn("去购买");
        dialog.showDialog();

    }

    /**
     * Fetches deposit status and maps it to an action. "0" opens the pay screen with request code
     * 1500. "4" and "5" show under-audit dialogs. "2" and any other value do nothing.
     */
    private void getGuaranteeMoneyState() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myGuaranteeMoney.getUrl(), map, new NovateUtils.setRequestReturn<GuaranteeMoney>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GuaranteeMoney guaranteeMoney) {
                if (guaranteeMoney != null) {
                    if (guaranteeMoney.getCode().equals("0")) {
                        // Stored in the field before the switch, so the value survives after this
                        // callback.
                        guaranteeMoneyState = guaranteeMoney.getResult().getGuaranteeMoneyDetail().getGuaranteeMoneyStatus();
                        switch (guaranteeMoneyState) {
                            case "0":
                                UserUpgradeActivity.startThisActivityForResult((Activity) mContext, "缴纳保证金", "1", "3", 1500);
                                break;
                            case "2":
                                break;
                            case "4":
                                PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "缴纳保证金审核中，请耐心等待！", null);
                                dialog.setTextSureBtn("知道了");
                                dialog.showDialog();
                                break;
                            case "5":
                                //退保证金中
                                PromptDialogNoCancle dialog1 = new PromptDialogNoCancle(mContext, "退保证金审核中，请耐心等待！", null);
                                dialog1.setTextSureBtn("知道了");
                                dialog1.showDialog();
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.Toast(mContext, guaranteeMoney.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Shows a message-only dialog: cancel is hidden and the click listener ignores every button.
     */
    private void getShow(String s) {
        PromptDialog dialog = new PromptDialog(mContext, s, new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String btnType, int btnCount) {

            }
        });
        dialog.HiddenCancel();
        dialog.showDialog();
    }

    /**
     * Shows the server-provided intro text with cancel hidden. Only the confirm button (btnCount
     * 1) continues to toActivity, using the type captured here.
     */
    private void showContent(String s, final String type) {
        final PromptDialog dialog = new PromptDialog(mContext, s, new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String btnType, int btnCount) {
                switch (btnCount) {
                    case 0:
                        break;
                    case 1:
                        toActivity(type, reservatDealer);
                        break;
                }
            }
        });
        dialog.HiddenCancel();
        dialog.showDialog();
    }

    /**
     * Opens the package list for the self-upgrade or leverage title; any other title does nothing.
     */
    private void JumpTo(String item) {
        if (item.equals("本人申请升级")) {
            PackageTypeListActivity.startThisActivity(mContext, "0", "升级套餐", "本人申请升级", "1", "1");
        } else if (item.equals("借力升级申请")) {
            PackageTypeListActivity.startThisActivity(mContext, "0", "借力套餐", "借力升级申请", "1", "2");
        }
    }

    /**
     * Rebuilds the button list from the upgrade page response. Called on start, after a grading
     * "3" status and after a successful 1500 result.
     */
    private void getUpgradeInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(this, Url.dealer_upgrade_page_new.getUrl(), map, new NovateUtils.setRequestReturn<UserUpgradeInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(DealerUpgradeActivity.this, e.getMessage());
            }

            @Override
            public void onNext(UserUpgradeInfo userUpgradeInfo) {
                if (userUpgradeInfo != null) {
                    if (userUpgradeInfo.getCode().equals("0")) {
                        UserUpgradeInfo.ResultBean.UpgradePageBean upgradePage = userUpgradeInfo.getResult().getUpgradePage();
                        reservatDealer = upgradePage.getReservationDealer();
                        // A fresh list per response, so titles from an earlier load never stay on
                        // screen.
                        list = new ArrayList<>();
                        list.clear();
                        userGrading = upgradePage.getGrading();
                        // For example, grading 2, myself 0, isJieLi 1 and guarantee 4 produce the
                        // list: self-upgrade, leverage, reserve, deposit, record.
                        if (upgradePage.getGrading() != 3) {
                            if (upgradePage.getMyself() == 0) {
                                list.add("本人申请升级");
                            }
                            if (upgradePage.getIsJieLi() == 1) {
                                list.add("借力升级申请");
                            }
                            if (upgradePage.getGrading() == 2 ) {
                                list.add("预定一级批发商");
                            }
                        }
                        // The deposit title depends only on the guarantee state, 0 or 4, and not
                        // on grading.
                        if (upgradePage.getGuarantee_is_pass() == 0 || upgradePage.getGuarantee_is_pass() == 4) {
                            list.add("缴纳保证金");
                        }
                        // The record entry is always present and always last.
                        list.add("升级记录");
                        buttonAdapter.setNewData(list);
                        // Requested after setNewData, so the badge refresh redraws the new list.
                        myAuditAndUpgradeRecord();
                        havePackage = userUpgradeInfo.getResult().getUpgradePage().getIsHaveSuccess();

                    } else {
                        ToastUtils.Toast(DealerUpgradeActivity.this, userUpgradeInfo.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Fetches the upgrade-record count and stores it in the adapter as a string. The string
     * concatenation turns the count into text, for example 3 becomes "3".
     */
    private void myAuditAndUpgradeRecord() {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myAuditAndUpgradeRecord.getUrl(), map, new NovateUtils.setRequestReturn<MyAuditAndUpgradeRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MyAuditAndUpgradeRecord myAuditAndUpgradeRecord) {
                if (myAuditAndUpgradeRecord != null) {
                    if (myAuditAndUpgradeRecord.getCode().equals("0")) {
                        buttonAdapter.setUpgradeRecord(myAuditAndUpgradeRecord.getResult().getUpgradeRecord()+"");
                        buttonAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.Toast(mContext, myAuditAndUpgradeRecord.getMsg());
                    }
                }
            }
        });
    }


    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    /**
     * Loads the page once the base activity has set up its views.
     */
    @Override
    protected void initData() {
        getUpgradeInfo();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("经销商升级");
    }

    /**
     * Only a RESULT_OK return with request code 1500 reloads the page. Both deposit payment
     * launches use that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1500:
                getUpgradeInfo();
                break;
            default:
                break;
        }
    }
}
