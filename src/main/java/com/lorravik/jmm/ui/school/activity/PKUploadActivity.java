/*
 * Collects a PK performance summary and submits it. The header holds four text fields whose
 * watchers copy their text into matching String fields. It also holds a nested, non-scrolling list
 * of three detailed entries for places one to three, and the outer list below it holds rows for
 * places four to sixteen. findViews creates the adapters and views, and initData fills both
 * adapters with blank entries. onClick serializes each adapter's data with Gson and hands both
 * JSON strings to opp_report, which posts them along with the cached header strings.
 */
package com.lorravik.jmm.ui.school.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.adapter.PKUploadAdapter;
import com.lorravik.jmm.ui.school.adapter.PKViewUploadAdapter;
import com.lorravik.jmm.ui.school.bean.PKBean;
import com.lorravik.jmm.ui.school.bean.PKViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKUploadActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private TextView btn_submit;
    private PKUploadAdapter adapter;
    private Gson gson;
    private RecyclerView view_recycler;
    private PKViewUploadAdapter viewAdapter;
    /**
     * These fields hold the latest text of the four header fields, kept current by setTextChanged.
     * They start empty, so an untouched field is sent as an empty string.
     */
    private String teamName = "";
    private String statisticName = "";
    private String tel = "";
    private String teamTotal = "";

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_pkupload;
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new PKUploadAdapter();
        viewAdapter = new PKViewUploadAdapter();

        View headerView = View.inflate(mContext, R.layout.view_pk_upload, null);
        EditText ed_1 = headerView.findViewById(R.id.ed_1);
        EditText ed_2 = headerView.findViewById(R.id.ed_2);
        EditText ed_3 = headerView.findViewById(R.id.ed_3);
        EditText ed_4 = headerView.findViewById(R.id.ed_4);


        // The numbers 1 to 4 choose which String field each watcher writes, and they must match
        // the cases in setTextChanged.
        setTextChanged(ed_1, 1);
        setTextChanged(ed_2, 2);
        setTextChanged(ed_3, 3);
        setTextChanged(ed_4, 4);

        view_recycler = headerView.findViewById(R.id.view_recycler);
        // The nested list reports that it cannot scroll vertically, so it takes no scroll gestures
        // of its own and the outer list scrolls it along with the whole header.
        view_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        view_recycler.setAdapter(viewAdapter);


        adapter.addHeaderView(headerView);
        recyclerview.setAdapter(adapter);


        gson = new Gson();
        btn_submit.setOnClickListener(this);

    }

    /**
     * type picks the target field: 1 is teamName, 2 is statisticName, 3 is tel and 4 is teamTotal.
     * Any other value leaves the text unstored. The text is copied untrimmed after each edit.
     */
    private void setTextChanged(EditText editText, int type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (type) {
                    case 1:
                        teamName = s.toString();
                        break;
                    case 2:
                        statisticName = s.toString();
                        break;
                    case 3:
                        tel = s.toString();
                        break;
                    case 4:
                        teamTotal = s.toString();
                        break;
                }
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("古方膳食PK营业绩汇总");
    }

    @Override
    protected void initData() {
        // Places one to three use PKViewBean, which carries nested box-number, number and price
        // groups of four blank values each. These entries go to the header's nested list.
        List<PKViewBean> viewBeans = new ArrayList<>();
        viewBeans.add(new PKViewBean("第1名", "", "", "",
                new PKViewBean.DetailJsonBean(new PKViewBean.DetailJsonBean.BoxNumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.NumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.PriceBean("", "", "", ""))));
        viewBeans.add(new PKViewBean("第2名", "", "", "",
                new PKViewBean.DetailJsonBean(new PKViewBean.DetailJsonBean.BoxNumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.NumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.PriceBean("", "", "", ""))));
        viewBeans.add(new PKViewBean("第3名", "", "", "",
                new PKViewBean.DetailJsonBean(new PKViewBean.DetailJsonBean.BoxNumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.NumberBean("", "", "", ""),
                        new PKViewBean.DetailJsonBean.PriceBean("", "", "", ""))));
        viewAdapter.setNewData(viewBeans);

        List<PKBean> list = new ArrayList<>();
        // i runs from 4 to 16, so the outer list gets thirteen plain rows, continuing the ranking
        // after the three header entries.
        for (int i = 4; i < 17; i++) {
            list.add(new PKBean("第" + i + "名", "", "", ""));
        }
        adapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Rapid repeat taps are ignored, so one press posts a single report.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // adapter.getData() holds only the thirteen outer rows, so the header's three
                // detailed entries are serialized separately from viewAdapter.
                String jsonString = gson.toJson(adapter.getData());
                String businessDetailJson = gson.toJson(viewAdapter.getData());
                RLog.e("jsonString", businessDetailJson);

                RLog.e("jsonString", jsonString);
                opp_report(businessDetailJson, jsonString);
                break;
        }
    }

    /**
     * pkDetailJson carries places four to sixteen and businessDetailJson carries places one to
     * three. The header values come from the cached String fields, not from reading the EditTexts.
     */
    private void opp_report(String businessDetailJson, String pkDetailJson) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("teamName", teamName);
        params.put("statisticName", statisticName);
        params.put("tel", tel);
        params.put("teamTotal", teamTotal);
        params.put("pkDetailJson", pkDetailJson);
        params.put("businessDetailJson", businessDetailJson);

        NovateUtils.getInstance().Post(mContext, Url.pk_report.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer t) {
                // Success needs a non-null reply with code "0", which notifies event-bus
                // subscribers and closes the screen. Any other code shows the server message and
                // keeps the entered data.
                if (t != null) {
                    if (t.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "上报成功");
                        RangerEvent.getInstance().getEventBus().post(RangerEvent.DataReportedListFragment.obtain("1"));
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, t.getMsg());
                    }
                } else {
                    ToastUtils.Toast(mContext, "上报失败");
                }
            }
        });


    }
}
