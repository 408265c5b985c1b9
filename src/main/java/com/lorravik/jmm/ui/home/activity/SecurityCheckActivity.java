/*
 * Looks up an anti-counterfeit code for the current user and shows the verdict above a list of
 * past lookups. The search box, the search button and four result lines live in a header inflated
 * into the adapter, not in the activity layout. A search starts from the keyboard action or from
 * the button; both skip blank input and fast repeat taps. getData posts the code and the user id,
 * and when the response code is "0" it fills the header lines and replaces the adapter's records.
 */
package com.lorravik.jmm.ui.home.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.SecurityCheckAdapter;
import com.lorravik.jmm.ui.home.bean.AntiFakeSearch;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.HashMap;

/**
 * 防伪查询
 */
public class SecurityCheckActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private SecurityCheckAdapter adapter;
    private ClearEditText ed_search;
    private TextView tv_search,tv_title_1,tv_title_2,tv_title_3,tv_title_4;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_security_check;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("防伪查询");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SecurityCheckAdapter();
        // The header is inflated without a parent, hence the lint suppression. Its views are found
        // through header rather than the activity, and it is added before setAdapter attaches the
        // adapter.
        @SuppressLint("InflateParams")
        View header = View.inflate(mContext, R.layout.view_security_check_activity, null);
        tv_title_1 = header.findViewById(R.id.tv_title_1);
        tv_title_2 = header.findViewById(R.id.tv_title_2);
        tv_title_3 = header.findViewById(R.id.tv_title_3);
        tv_title_4 = header.findViewById(R.id.tv_title_4);
        ed_search = header.findViewById(R.id.ed_search);
        tv_search = header.findViewById(R.id.tv_search);
        adapter.addHeaderView(header);
        recyclerview.setAdapter(adapter);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles every editor action without checking actionId. Returning false for blank
            // text or a repeated tap leaves the event unconsumed; true is returned only when a
            // search was started.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
                String trim = v.getText().toString();
                if (StringUtil.isBlank(trim)) {
                    ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    return false;
                } else {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        getData(ed_search.getText().toString());
                            return true;
                    }else {
                        return false;
                    }
                }
            }
        });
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

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the double-tap guard runs before the blank check, so a rapid second tap is
                // ignored without any toast.
                if (!ButtonUtils.isFastDoubleClick()) {
                    LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
                    String trim = ed_search.getText().toString();
                    if (StringUtil.isBlank(trim)) {
                        ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    } else {
                        getData(ed_search.getText().toString());
                    }
                }
            }
        });
        // Must come after setOnClickListener, which makes a view clickable again; this call dims
        // the button and makes it unclickable while the field starts out blank.
        setBut();
    }

    /**
     * Non-blank text sets the maincolor background and enables clicks, while blank text sets the
     * maincolor80 drawable and disables them.
     */
    private void setBut() {
        if (!StringUtil.isBlank(ed_search.getText().toString())) {
            tv_search.setBackgroundResource(R.drawable.maincolor_btn_bg);
            tv_search.setClickable(true);
        } else {
            tv_search.setBackgroundResource(R.drawable.maincolor80_btn_bg);
            tv_search.setClickable(false);
        }
    }

    private void getData(String search) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("antiFakeCode", search);
        // JmmConfig.getUser() must be non-null here, or getUserId throws a NullPointerException.
        map.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.anti_fake_search.getUrl(), map, new NovateUtils.setRequestReturn<AntiFakeSearch>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AntiFakeSearch result) {
                // A null result is dropped without feedback, and a code other than "0" shows the
                // server's message instead.
                if (result != null) {
                    if (result.getCode().equals("0")) {
                        AntiFakeSearch.ResultBean.SearchBean search = result.getResult().getSearch();
                        // The four header lines are made visible on each successful lookup, and
                        // each later success overwrites their text.
                        tv_title_1.setVisibility(View.VISIBLE);
                        tv_title_2.setVisibility(View.VISIBLE);
                        tv_title_3.setVisibility(View.VISIBLE);
                        tv_title_4.setVisibility(View.VISIBLE);
                        tv_title_1.setText(search.getPopMsg());
                        tv_title_2.setText("首次查询时间:" + StringUtil.getStrTime(search.getFirstSearch()));
                        tv_title_3.setText("共进行过" + search.getCount() + "次防伪查询。");
                        tv_title_4.setText("防伪记录如下:");
                        // setNewData replaces the records instead of appending, so each search
                        // shows only its own history.
                        adapter.setNewData(search.getSearchList());
                    } else {
                        ToastUtils.Toast(mContext, result.getMsg());
                    }
                }
            }
        });
    }
}
