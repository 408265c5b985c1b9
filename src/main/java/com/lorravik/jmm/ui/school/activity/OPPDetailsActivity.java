/*
 * Shows one OPP record read-only. initData takes the record id from the launching Intent, posts it
 * to the opp_detail endpoint, and on reply fills the list rows and the header and footer fields.
 * The reply handler writes into the adapter and EditText fields that findViews created, so
 * findViews has to have run first. The header and footer use the same input layouts as
 * OPPUploadActivity, so every field is made non-editable here rather than using separate display
 * layouts.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.adapter.OPPDetailsAdapter;
import com.lorravik.jmm.ui.school.bean.OppDetail;

import java.util.HashMap;
import java.util.Map;

public class OPPDetailsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private OPPDetailsAdapter adapter;
    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    private EditText ed_5;
    private EditText ed_6;
    private EditText ed_content;


    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("OPP业绩详情");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_oppdetails;
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OPPDetailsAdapter();

        // The header holds the six summary fields and the footer holds the free-text content. Both
        // are attached to the adapter, so they scroll with the rows instead of staying fixed.
        View headerView = View.inflate(mContext, R.layout.view_opp_upload, null);
        View footView = View.inflate(mContext, R.layout.view_opp_upload_foot, null);
        ed_content = footView.findViewById(R.id.ed_content);
        ed_1 = headerView.findViewById(R.id.ed_1);
        ed_2 = headerView.findViewById(R.id.ed_2);
        ed_3 = headerView.findViewById(R.id.ed_3);
        ed_4 = headerView.findViewById(R.id.ed_4);
        ed_5 = headerView.findViewById(R.id.ed_5);
        ed_6 = headerView.findViewById(R.id.ed_6);
        // Turning off focus and the cursor on every field, content included, keeps the values
        // visible but stops the keyboard from opening.
        setFocusable(ed_1);
        setFocusable(ed_2);
        setFocusable(ed_3);
        setFocusable(ed_4);
        setFocusable(ed_5);
        setFocusable(ed_6);
        setFocusable(ed_content);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);
    }
    private void setFocusable(EditText editText){
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing "id" extra gives null, which is still put into params as oppId.
        String opp_id = intent.getStringExtra("id");
        Map<String, Object> params = new HashMap<>();
        params.put("oppId", opp_id);


        NovateUtils.getInstance().Post(mContext, Url.opp_detail.getUrl(), params, new NovateUtils.setRequestReturn<OppDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(OppDetail t) {
                // A reply without a result leaves the screen with no rows and blank fields.
                if (t.getResult() == null) {
                    return;
                }
                // setNewData replaces whatever rows the adapter held, while the header and footer
                // stay attached.
                adapter.setNewData(t.getResult().getOppList());
                OppDetail.ResultBean.OppDetailBean oppDetail = t.getResult().getOppDetail();
                // The field order matches the upload screen: team name, group number, master name,
                // phone, group count and group total.
                ed_1.setText(oppDetail.getTeamName());
                ed_2.setText(oppDetail.getGroupNo());
                ed_3.setText(oppDetail.getMasterName());
                ed_4.setText(oppDetail.getTel());
                ed_5.setText(oppDetail.getGroupCount());
                ed_6.setText(oppDetail.getGroupTotal());
                ed_content.setText(oppDetail.getContent());
            }
        });
    }
}
