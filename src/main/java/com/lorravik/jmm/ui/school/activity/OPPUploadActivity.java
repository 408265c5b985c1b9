/*
 * Collects an OPP performance report and submits it. findViews builds three blank ranked rows, a
 * header with six summary fields and a footer with a content field. It attaches a watcher to each
 * field and a row-edit callback, so setBut re-checks the form after every change. setBut greys out
 * and disables the submit button until all sixteen values are non-blank. onClick serializes the
 * row list to JSON with Gson, and opp_report posts it together with the header and footer text. A
 * reply code of "0" closes the screen after notifying subscribers through the event bus.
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
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.adapter.OPPUploadAdapter;
import com.lorravik.jmm.ui.school.bean.OPPBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OPPUploadActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private TextView btn_submit;
    /**
     * This list backs the three ranked rows and is handed to the adapter by setNewData. setBut and
     * onClick read the rows back through adapter.getData().
     */
    private ArrayList<OPPBean> list;
    private OPPUploadAdapter adapter;
    private Gson gson;
    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    private EditText ed_5;
    private EditText ed_6;
    private EditText ed_content;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_oppupload;
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        list = new ArrayList<>();
        // i runs from 1 to 3, giving exactly three rows labelled first to third place; setBut
        // reads indices 0, 1 and 2 and depends on this count.
        for (int i = 1; i < 4; i++) {
            list.add(new OPPBean("", "第" + i + "名", "", ""));
        }
        adapter = new OPPUploadAdapter();

        View headerView = View.inflate(mContext, R.layout.view_opp_upload, null);
        View footView = View.inflate(mContext, R.layout.view_opp_upload_foot, null);
        ed_content = footView.findViewById(R.id.ed_content);
        ed_content.setHint("群内业绩明细（含前三名）");

        ed_1 = headerView.findViewById(R.id.ed_1);
        ed_2 = headerView.findViewById(R.id.ed_2);
        ed_3 = headerView.findViewById(R.id.ed_3);
        ed_4 = headerView.findViewById(R.id.ed_4);
        ed_5 = headerView.findViewById(R.id.ed_5);
        ed_6 = headerView.findViewById(R.id.ed_6);
        ed_1.setHint("请输入团队名称");
        ed_2.setHint("请输入群号");
        ed_3.setHint("请输入酵主姓名");
        ed_4.setHint("请输入联系电话");
        ed_5.setHint("请输入群人数");
        ed_6.setHint("请输入群总业绩");
        // Each header and footer field re-runs setBut on every edit, so the button state follows
        // the current text.
        setTextChanged(ed_1);
        setTextChanged(ed_2);
        setTextChanged(ed_3);
        setTextChanged(ed_4);
        setTextChanged(ed_5);
        setTextChanged(ed_6);
        setTextChanged(ed_content);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footView);
        recyclerview.setAdapter(adapter);
        // The adapter's data holds only the three row beans, not the header or footer, and that
        // list is what gets serialized on submit.
        adapter.setNewData(list);


        gson = new Gson();
        btn_submit.setOnClickListener(this);

        // Edits inside the rows also re-run setBut, so the button tracks row input as well as
        // header and footer edits.
        adapter.setOnItemEditTextChanged(new OPPUploadAdapter.onItemEditTextChanged() {
            @Override
            public void itemTextChanged() {
                setBut();
            }
        });

        // setBut must come after setOnClickListener, because registering a click listener makes a
        // View clickable again; calling setBut last is what leaves the button disabled on an empty
        // form.
        setBut();
    }

    /**
     * Enables submit only when every header field, all three fields of each of the three rows, and
     * the footer content are non-blank. Header and footer text is trimmed first, so a field of
     * only spaces counts as empty; row values are not trimmed here. Example: filling everything
     * except the second row's phone keeps the button grey and unclickable.
     */
    private void setBut() {
        OPPBean oppBean = adapter.getData().get(0);
        OPPBean oppBean1 = adapter.getData().get(1);
        OPPBean oppBean2 = adapter.getData().get(2);

        if (StringUtil.isBlank(ed_1.getText().toString().trim())
                || StringUtil.isBlank(ed_2.getText().toString().trim())
                || StringUtil.isBlank(ed_3.getText().toString().trim())
                || StringUtil.isBlank(ed_4.getText().toString().trim())
                || StringUtil.isBlank(oppBean.getNameOrWechat())
                || StringUtil.isBlank(oppBean.getPhone())
                || StringUtil.isBlank(oppBean.getTotalPrice())
                || StringUtil.isBlank(oppBean1.getNameOrWechat())
                || StringUtil.isBlank(oppBean1.getPhone())
                || StringUtil.isBlank(oppBean1.getTotalPrice())
                || StringUtil.isBlank(oppBean2.getNameOrWechat())
                || StringUtil.isBlank(oppBean2.getPhone())
                || StringUtil.isBlank(oppBean2.getTotalPrice())
                || StringUtil.isBlank(ed_5.getText().toString().trim())
                || StringUtil.isBlank(ed_6.getText().toString().trim())
                || StringUtil.isBlank(ed_content.getText().toString().trim())
                ) {
            btn_submit.setBackgroundResource(R.color.BBBBBB_50);
            // Turning off clickability, not just changing the colour, is what blocks onClick while
            // the form is incomplete.
            btn_submit.setClickable(false);

        } else {
            btn_submit.setBackgroundResource(R.color.mainColor);
            btn_submit.setClickable(true);
        }
    }

    private void setTextChanged(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("OPP业绩上传");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:

                // Rapid repeat taps are dropped, so one press sends a single report.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Only the row beans are serialized here; header and footer values travel as
                // separate parameters in opp_report.
                String jsonString = gson.toJson(adapter.getData());
                RLog.e("jsonString", jsonString);
                opp_report(jsonString);
                break;
        }
    }

    /**
     * Builds the request from the current untrimmed field text, the logged-in user's id and the
     * rows JSON under oppDetailJson, then posts it to opp_report.
     */
    private void opp_report(String jsonString) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("teamName", ed_1.getText().toString());
        params.put("groupNo", ed_2.getText().toString());
        params.put("masterName", ed_3.getText().toString());
        params.put("tel", ed_4.getText().toString());
        params.put("groupCount", ed_5.getText().toString());
        params.put("groupTotal", ed_6.getText().toString());
        params.put("content", ed_content.getText().toString());
        params.put("oppDetailJson", jsonString);

        NovateUtils.getInstance().Post(mContext, Url.opp_report.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());

            }

            @Override
            public void onNext(AdoptAnswer t) {
                // Success needs a non-null reply whose code is the string "0". Any other code
                // shows the server message and keeps the form open, so the user can submit again.
                if (t != null) {
                    if (t.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "上报成功");
                        // Posts a DataReportedListFragment event carrying "1" on the shared event
                        // bus before finishing, so subscribers learn of the new report.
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
