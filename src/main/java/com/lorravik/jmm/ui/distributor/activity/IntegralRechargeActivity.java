/*
 * Builds the points-recharge form, where the user fills in remitter name, account, amount and
 * remittance method, attaches 1–5 proof images and submits them as one signed multipart request.
 * initData fires three independent POSTs. The first fills the branch receiving-account panel. The
 * second sets isFirst, source and the tier list, which decide whether the amount field is a tier
 * picker or free text with a minimum. The third fills the rule text and pre-fills the remitter
 * fields. isBut re-runs on every text change and image change, enabling the submit button only
 * when the form is complete; onClick reads the tier state before commitIntegralRecharge sends the
 * form.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.MyBaseSubscriber;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.AddImageListView;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.FilialeDetail;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeGrading;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeMsg;
import com.lorravik.jmm.ui.distributor.bean.WhetherEnough;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IntegralRechargeActivity extends BaseActivity implements View.OnClickListener {


    private TextView pay_rule;
    private LinearLayout layout;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    /**
     * Index of the chosen entry in ed_4Window, stored as a string (for example "2"); null until
     * the user picks one, and sent unchanged in both the signature map and the form.
     */
    private String remitType;

    private AddImageListView add_image;

    private EditText edit;

    private TextView but_1;

    private TakingPicturesPopupWindow popupWindow;
    private SingleSelectorPopupWindow ed_3Window;
    private SingleSelectorPopupWindow ed_4Window;
    /**
     * Holds whichever part getPart built last; each call overwrites it, so it only mirrors the
     * latest image.
     */
    private MultipartBody.Part photo;
    /**
     * Rebuilt on each submit from the current picture list; null before the first submit.
     */
    private MultipartBody.Part[] file;
    /**
     * Both come from getData2. Only the pair isFirst "1" with source "0" switches the amount to
     * free entry with a minimum check in onClick.
     */
    private String isFirst,source;
    /**
     * Tiers from getData2. Their integral values fill the ed_3 picker, and element 0 is the
     * minimum amount for the free-entry case.
     */
    private List<IntegralRechargeGrading.ResultBean.IntegralRechargeApplyListBean> integralRechargeApplyList;

    @Override
    protected void findViews() {




        pay_rule = (TextView) findViewById(R.id.pay_rule);
        layout = (LinearLayout) findViewById(R.id.layout);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);

        ed_1 = (EditText) findViewById(R.id.ed_1);
        ed_2 = (EditText) findViewById(R.id.ed_2);
        ed_3 = (EditText) findViewById(R.id.ed_3);
        ed_4 = (EditText) findViewById(R.id.ed_4);

        add_image = (AddImageListView) findViewById(R.id.add_image);

        edit = (EditText) findViewById(R.id.edit);

        but_1 = (TextView) findViewById(R.id.but_1);


        // Stays hidden until getData1 receives an account with a non-blank user name.
        layout.setVisibility(View.GONE);

        but_1.setOnClickListener(this);
        ed_4.setOnClickListener(this);

        // All five fields share one watcher, so any edit re-evaluates the submit button; edit (the
        // remark) is watched even though isBut does not require it.
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        ed_4.addTextChangedListener(watcher);
        edit.addTextChangedListener(watcher);




        //最多可添加的图片数量
        add_image.setNumber(5);
        add_image.setOnDialogClickListener(new AddImageListView.OnItemGiidClickListener() {
            @Override
            public void onClicAdd() {
                LoginCheck.getInstance().getInputMethodManager(mContext, add_image);
                // popupWindow is only assigned further down in this method, but this callback runs
                // on a later user tap, by which time it is set; the current list is passed in so
                // the popup knows how many images already exist.
                popupWindow.setList(add_image.getPictureList());
                popupWindow.show(add_image, false);

            }

            @Override
            public void onClicLook(String path, int position) {

                Intent intent =new Intent(mContext, PhotoListActivity.class);

                intent.putExtra("position", position);
                // The viewer receives the whole list plus the tapped index, so it can open at that
                // image.
                intent.putStringArrayListExtra("data", add_image.getPictureList());
                mContext.startActivity(intent);
            }

            @Override
            public void onClicDelete(int position) {
                // A delete can leave zero images, which must disable submit again.
                isBut();
            }
        });

        //拍照+相册 工具封装
        popupWindow = new TakingPicturesPopupWindow(mContext);
        // Kept equal to add_image.setNumber(5) so the popup cannot return more images than the
        // list accepts.
        popupWindow.setMax(5);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String picturePath) {
                compressBmpToFile(picturePath);
            }
        });


        //选择器工具封装(底部弹出)
        ed_3Window = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String value, int position) {
                ed_3.setText(value);
            }
        });

        //选择器工具封装(底部弹出)
        ed_4Window = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String value, int position) {
                //打款方式: 0-微信 1-支付宝 2-银行转账 3-壹钱包 4-ATM 5-其他
                remitType = position+"";
                ed_4.setText(value);
            }
        });

        // The order of these entries defines the remitType codes, so reordering or inserting here
        // changes what the server receives.
        ArrayList<String> objects = new ArrayList<>();
        objects.add("微信");
        objects.add("支付宝");
        objects.add("银行转账");
        objects.add("壹钱包");
        objects.add("ATM");
        objects.add("其他");
        ed_4Window.setList(objects);
        // Runs once with empty fields and no images, so the button starts disabled and grey.
        isBut();
    }


    @Override
    protected void initData() {
        // The three requests are independent and may complete in any order; getData2 must succeed
        // before the amount picker and the minimum check have data.
        getData1();
        getData2();
        getData3();

    }

    /**
     * Shows the receiving-account panel only when the response has an account with a non-blank
     * user name; a missing account or blank name keeps it hidden. A null response does nothing; a
     * non-"0" code shows the server message.
     */
    private void getData1() {

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.filialeDetail.getUrl(), mapParams, new NovateUtils.setRequestReturn<FilialeDetail>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FilialeDetail it) {

                if (it != null) {
                    if (it.getCode().equals("0")) {
                        if (it.getResult().getFilialeAccount() == null) {
                            layout.setVisibility(View.GONE);

                            return;


                        }
                        if (StringUtil.isBlank(it.getResult().getFilialeAccount().getUserName())) {
                            layout.setVisibility(View.GONE);
                            return;
                        }

                        layout.setVisibility(View.VISIBLE);
                        tv_2.setText(it.getResult().getFilialeAccount().getUserName());
                        tv_3.setText(it.getResult().getFilialeAccount().getShroffNumber());
                        tv_4.setText(it.getResult().getFilialeAccount().getOpeningBankAddress());

                    } else {
                        ToastUtils.Toast(mContext, it.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Stores the tier state and fills the amount picker. The picker always receives the tier
     * values, but it is only reachable by tapping ed_3 when the free-entry pair ("1","0") does not
     * hold.
     */
    private void getData2() {

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.integralRechargeGrading.getUrl(), mapParams, new NovateUtils.setRequestReturn<IntegralRechargeGrading>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IntegralRechargeGrading it) {

                if (it != null) {
                    if (it.getCode().equals("0")) {
                        isFirst = it.getResult().getIsFirst();
                        source = it.getResult().getSource();
                        integralRechargeApplyList = it.getResult().getIntegralRechargeApplyList();
                        // Outside the free-entry case, ed_3 is made non-focusable so the keyboard
                        // cannot edit it and the only way to set the amount is a tier chosen from
                        // the picker.
                        if(!isFirst.equals("1")||!source.equals("0")){
                            //选择器工具封装(底部弹出)
                            ed_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginCheck.getInstance().getInputMethodManager(mContext, ed_3);

                                    ed_3Window.show(ed_3);
                                }
                            });

                            ed_3.setFocusableInTouchMode(false);
                            ed_3.setFocusable(false);
                        }

                        // One option per tier in server order, e.g. tiers with integral "1000" and
                        // "5000" give a two-entry picker.
                        ArrayList<String> objects2 = new ArrayList<>();
                        objects2.clear();
                        for(IntegralRechargeGrading.ResultBean.IntegralRechargeApplyListBean bean : integralRechargeApplyList){
                            objects2.add(bean.getIntegral());
                        }

                        ed_3Window.setList(objects2);


                    } else {
                        ToastUtils.Toast(mContext, it.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Always shows the remittance rule. It pre-fills remitter name and account only when the
     * stored name is non-blank, so a blank name leaves both fields for the user.
     */
    private void getData3() {

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.integralRechargeMsg.getUrl(), mapParams, new NovateUtils.setRequestReturn<IntegralRechargeMsg>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IntegralRechargeMsg it) {

                if (it != null) {
                    if (it.getCode().equals("0")) {

                        pay_rule.setText(it.getResult().getIntegralRechargeApply().getRemitRule());

                        if (StringUtil.isBlank(it.getResult().getIntegralRechargeApply().getRemitUserName())) {
                            return;
                        }

                        ed_1.setText(it.getResult().getIntegralRechargeApply().getRemitUserName());
                        ed_2.setText(it.getResult().getIntegralRechargeApply().getRemitAccount());


                    } else {
                        ToastUtils.Toast(mContext, it.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("积分充值");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_integral_recharge;
    }


    /**
     * Submit is enabled only when ed_1 to ed_4 are all non-blank and at least one image is
     * attached; the remark is optional. The background color mirrors the enabled state.
     */
    private void isBut() {

        if (
                StringUtil.isBlank(ed_1.getText().toString()) ||
                        StringUtil.isBlank(ed_2.getText().toString()) ||
                        StringUtil.isBlank(ed_3.getText().toString()) ||
                        StringUtil.isBlank(ed_4.getText().toString()) ||
                        add_image.getPictureList().size()==0


                ) {
            but_1.setEnabled(false);
            but_1.setBackgroundColor(getResources().getColor(R.color.BBBBBB_50));

        } else {
            but_1.setEnabled(true);
            but_1.setBackgroundColor(getResources().getColor(R.color.mainColor));
        }
    }

    /**
     * Adds the path to the image list exactly as received, then re-checks the button because the
     * first image can complete the form.
     */
    private void compressBmpToFile(String picturePath) {

        add_image.setAddList(picturePath);

        isBut();
    }




    /**
     * Only onTextChanged acts; it covers typing, setText from the pickers and the pre-fill in
     * getData3.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            isBut();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //申请拍照权限
        popupWindow.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_1:
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_3);
                // Free-entry case: the typed amount is compared numerically with the first tier,
                // e.g. tier "1000" with input "800" shows the minimum toast and "1200" submits. An
                // empty tier list submits nothing. Any exception, such as non-numeric text or a
                // list not yet loaded, ends the click silently with no request.
                if("1".equals(isFirst)&&"0".equals(source)){
                    try {
                        if(integralRechargeApplyList.size()>0){
                            IntegralRechargeGrading.ResultBean.IntegralRechargeApplyListBean bean = integralRechargeApplyList.get(0);

                            if(Double.parseDouble(ed_3.getText().toString())>=Double.parseDouble(bean.getIntegral())){
                                commitIntegralRecharge();
                            }else{
                                ToastUtils.Toast(mContext, "打款金额不能低于" + bean.getIntegral());
                            }
                        }
                    }catch(Exception e){
                    }
                }else{
                    commitIntegralRecharge();
                }



                break;
            case R.id.ed_4:
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_3);
                // The method picker is anchored to ed_3's view, not ed_4's.
                ed_4Window.show(ed_3);

                break;
            default:
                break;
        }
    }

    /**
     * Builds one multipart part per image, then builds the text fields twice: once as a plain map
     * to compute the signature, and again as RequestBody entries for the actual form. The two must
     * carry the same keys and values for the signature to match.
     */
    private void commitIntegralRecharge() {

        // Re-creating the array each time keeps its length equal to the current image count, so
        // images deleted since an earlier submit are not sent.
        if(add_image.getPictureList().size()>0){
            file = new MultipartBody.Part[add_image.getPictureList().size()];
            for(int i = 0;i<add_image.getPictureList().size();i++){

                file[i] = getPart(add_image.getPictureList().get(i), "remitVouchers");
            };
        }


        String remitUserName = ed_1.getText().toString();
        String remitAccount = ed_2.getText().toString();
        String rechargeMoney = ed_3.getText().toString();
        String remark = edit.getText().toString();






        Map<String, Object> mapParams = new HashMap<>();

        mapParams.put("userId", JmmConfig.getUser().getUserId());
        mapParams.put("remitUserName", remitUserName);
        mapParams.put("remitAccount", remitAccount);
        mapParams.put("rechargeMoney", rechargeMoney);
        mapParams.put("remitType", remitType);
        // The remark is left out of both the map and the form when blank, keeping the signed field
        // set identical to the sent field set.
        if(!StringUtil.isBlank(remark)){
            mapParams.put("remark",remark);
        }
        mapParams.put("timestamp", StringUtil.getTimeStame());
        // Signed before "sign" itself is added, over userId, remitter data, amount, remitType, the
        // optional remark and timestamp.
        String sign = SignUtil.generateSignature(mapParams);

        ArrayMap<String, RequestBody> stringRequestBodyHashMap = new ArrayMap<>();

        stringRequestBodyHashMap.put("userId", RequestBody.create(null, JmmConfig.getUser().getUserId()));
        stringRequestBodyHashMap.put("remitUserName", RequestBody.create(null, remitUserName));
        stringRequestBodyHashMap.put("remitAccount", RequestBody.create(null, remitAccount));
        stringRequestBodyHashMap.put("rechargeMoney", RequestBody.create(null, rechargeMoney));
        stringRequestBodyHashMap.put("remitType", RequestBody.create(null, remitType));
        if(!StringUtil.isBlank(remark)) {
            stringRequestBodyHashMap.put("remark", RequestBody.create(null, remark));
        }
        // Reads the timestamp back from the map rather than generating a new one, so the sent
        // value equals the signed one.
        stringRequestBodyHashMap.put("timestamp", RequestBody.create(null,mapParams.get("timestamp").toString()));
        stringRequestBodyHashMap.put("sign", RequestBody.create(null, sign));



        // On success (code "0") nothing visible happens; any other code shows the server message,
        // and transport errors show the exception message.
        novate.call(myApi.commitIntegralRecharge(stringRequestBodyHashMap,file), new MyBaseSubscriber<WhetherEnough>(this) {



            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(WhetherEnough it) {
                if (!it.getCode().equals("0")) {
                    ToastUtils.Toast(mContext, it.getMsg());

                }

            }

        });
    }

    /**
     * Every image is sent with media type image/png and filename "file.png", whatever its real
     * format, under the given form field name.
     */
    private MultipartBody.Part getPart(String path, String name) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        //name 是后台接收这个参数的字段
        photo = MultipartBody.Part.createFormData(name, "file.png", requestFile);
        return photo;

    }


}
