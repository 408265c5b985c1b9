/*
 * Shows the company entries in a vertical RecyclerView and opens the map screen for the one
 * tapped. findViews builds the list and its adapter, and initData starts the fetch. The fetch's
 * onNext writes into that adapter, so the adapter must exist before the answer arrives. A "0" code
 * replaces the list with result.cis; any other code toasts msg, and a null answer changes nothing.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.CompanyInformationAdapter;
import com.lorravik.jmm.ui.home.bean.CompanyInfoList;

import java.util.HashMap;

/**
 * 企业信息: the list of company entries from company_info_list. Tapping an entry shows it on the
 * map screen with its coordinates, address and telephone.
 */
public class CompanyInformationActivity extends BaseActivity {

    private RecyclerView recyclerview;
    /**
     * Created once in findViews; company_info_list later only swaps its data, never the adapter
     * itself.
     */
    private CompanyInformationAdapter adapter;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("企业信息");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_company_information;
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CompanyInformationAdapter();
        recyclerview.setAdapter(adapter);
        // The listener is set on the adapter, not the RecyclerView, so position indexes the
        // adapter's current data list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A fast repeat tap is ignored, so a double tap opens only one map screen.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The cast holds because the adapter's data is only ever set from getCis(),
                    // which is a list of CisBean.
                    CompanyInfoList.ResultBean.CisBean bean =
                            (CompanyInfoList.ResultBean.CisBean) baseQuickAdapter.getData().get(position);
                    // The map screen parses longitude and latitude with Double.parseDouble.
                    Intent intent = new Intent(mContext, CompanyInformationMapActivity.class);
                    // All four values are passed as the raw strings from the answer; the map
                    // screen does any conversion itself.
                    intent.putExtra("longitude", bean.getCiLongitude());
                    intent.putExtra("latitude", bean.getCiLatitude());
                    intent.putExtra("address", bean.getCiAddress());
                    intent.putExtra("tel", bean.getCiTel());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The fetch runs once per screen creation; there is no refresh or paging.
        company_info_list();
    }

    /**
     * Sends no parameters; the whole list comes in one response and replaces the adapter data.
     */
    private void company_info_list() {
        // The map is empty but still passed, since Post takes a parameter map.
        HashMap<String, Object> params = new HashMap<>();
        NovateUtils.getInstance().Post(mContext, Url.company_info_list.getUrl(), params,
                new NovateUtils.setRequestReturn<CompanyInfoList>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(CompanyInfoList companyInfoList) {
                        if (companyInfoList != null) {
                            if ("0".equals(companyInfoList.getCode())) {
                                if (companyInfoList.getResult() != null) {
                                    // A null result leaves the current list unchanged instead of
                                    // clearing it.
                                    adapter.setNewData(companyInfoList.getResult().getCis());
                                }
                            } else {
                                ToastUtils.Toast(mContext, companyInfoList.getMsg());
                            }
                        }
                    }
                });
    }
}
