/*
 * Lets the user look up a product by authorization code and shows the product name, unified retail
 * price, dealer and phone in four text views. The code can be typed, or filled in from outside
 * through setEtContext. A search starts from the keyboard action or the search button; both paths
 * hide the keyboard, reject blank input and throttle repeats with ButtonUtils.isFastDoubleClick
 * before calling getData. A text watcher ties the button's background and clickability to whether
 * the field is blank. All view fields are null until onViewCreated runs initView, so getData and
 * setEtContext only work after that.
 */
package com.lorravik.jmm.ui.home.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.home.activity.AuthorizationQueryctivity;
import com.lorravik.jmm.ui.home.bean.SearchProduct;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductLicensingQueryFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductLicensingQueryFragment extends BaseFragment {

    /**
     * Holds the authorization code that getData sends to the server.
     */
    private ClearEditText ed_search;
    private TextView tv_search;

    /**
     * The four result lines, written only by the success branch of getData's callback.
     */
    private TextView tv_title_1;
    private TextView tv_title_2;
    private TextView tv_title_3;
    private TextView tv_title_4;


    public ProductLicensingQueryFragment() {
        // Required empty public constructor
    }
    /**
     * Takes no arguments and attaches no Bundle, so each instance starts with an empty search
     * field.
     */
    public static ProductLicensingQueryFragment getInstance(){
        ProductLicensingQueryFragment fragment=new ProductLicensingQueryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_product_licensing_query, container,false);
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners and field lookups are set up only here, after the inflated view exists.
        initView(view);

    }

    private void initView(View view) {
        ed_search=view.findViewById(R.id.ed_search);

        tv_search=view.findViewById(R.id.tv_search);

        tv_title_1=view.findViewById(R.id.tv_title_1);
        tv_title_2=view.findViewById(R.id.tv_title_2);
        tv_title_3=view.findViewById(R.id.tv_title_3);
        tv_title_4=view.findViewById(R.id.tv_title_4);


        // Returns true only when a search was actually started; blank input or a throttled repeat
        // returns false.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs before the blank check, so it happens even when the input is then rejected.
                LoginCheck.getInstance().getInputMethodManager(mContext,ed_search);
                if (StringUtil.isBlank(v.getText().toString())){
                    ToastUtils.Toast(mContext,"请输入要搜索的内容");
                    return false;
                }else {
                    // A second trigger inside the throttle window is dropped, which keeps quick
                    // repeats from sending duplicate requests.
                    if (!ButtonUtils.isFastDoubleClick()){
                        getData(ed_search.getText().toString());
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard path, the throttle is checked first, so a throttled tap does
                // not touch the keyboard at all.
                if (!ButtonUtils.isFastDoubleClick()){
                    //隐藏软键盘

                    LoginCheck.getInstance().getInputMethodManager(mContext,ed_search);
                    // The button is already non-clickable while the field is blank, so this check
                    // is a second guard for that case.
                    if (StringUtil.isBlank(ed_search.getText().toString())){
                        ToastUtils.Toast(mContext,"请输入要搜索的内容");
                    }else {
                        getData(ed_search.getText().toString());

                    }
                }

            }
        });
        // Only afterTextChanged does work: after every edit, including setText from setEtContext,
        // the button state is recomputed.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBut();
            }
        });

        // Needed for the starting state, since no edit has fired the watcher yet. It also runs
        // after setOnClickListener, which makes a view clickable, so a blank field still ends up
        // with a non-clickable button.
        setBut();
    }
    /**
     * Blank or whitespace-only text gives the faded background and no clicks; any other text gives
     * the main-colour background and enables clicks.
     */
    private void setBut() {
        /**
         * 通过判断查询条件是否改变确定查询按钮是否可以点击
         */
        if (StringUtil.isBlank(ed_search.getText().toString())){
            tv_search.setBackgroundResource(R.drawable.maincolor80_btn_bg);
            tv_search.setClickable(false);
        }else {
            tv_search.setBackgroundResource(R.drawable.maincolor_btn_bg);
            tv_search.setClickable(true);
        }

    }
    /**
     * Posts a single key, authorizationCode. With code "0", isPop "1" shows an error dialog, and
     * any other isPop fills the four views. A different code toasts the server's message, and a
     * null reply is ignored. Transport errors toast the exception message.
     */
    public void getData(String searchStr){
        HashMap<String, Object> map = new HashMap<>();
        map.put("authorizationCode",searchStr);


        NovateUtils.getInstance().Post(mContext, Url.search_product.getUrl(), map, new NovateUtils.setRequestReturn<SearchProduct>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(SearchProduct searchProduct) {
                if (searchProduct!=null){
                    if (searchProduct.getCode().equals("0")){
                        if (searchProduct.getResult().getIsPop().equals("1")){
                            new PromptDialogNoCancle(mContext,"您查询的产品授权码有误",null).showDialog();
                        }else {
                            SearchProduct.ResultBean.ProductBean product = searchProduct.getResult().getProduct();
                            tv_title_1.setText("产品名称："+product.getGoodsName());
                            tv_title_2.setText("全国统一零售价：￥"+product.getUnifyPrice());
                            tv_title_3.setText("经销商："+product.getDealerName());
                            // The phone number is padded with spaces after its label.
                            tv_title_4.setText("电话："+"     "+product.getPhone());

                        }


                    }else {
                        ToastUtils.Toast(mContext,searchProduct.getMsg());
                    }
                }

            }

        });

    }

    /**
     * When the page becomes visible, the activity's static img_right is shown and enabled. The
     * null check covers the case where the activity has not set it. Becoming hidden changes
     * nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            if (AuthorizationQueryctivity.img_right!=null){
                AuthorizationQueryctivity.img_right.setVisibility(View.VISIBLE);
                AuthorizationQueryctivity.img_right.setEnabled(true);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * @param context 设置二维码内容
     */
    public void setEtContext(String context){
        // Blank input is ignored, so the current text stays. Otherwise the text is replaced, which
        // fires the watcher and enables the button, and the cursor moves to the end. No search is
        // started.
        Log.e("context", "setEtContext: "+context);
        if (StringUtil.isBlank(context))return;
        ed_search.setText(context);
        ed_search.setSelection(context.length());

    }
}
