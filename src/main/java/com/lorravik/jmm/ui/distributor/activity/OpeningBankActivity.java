/*
 * Lets the user pick a bank branch for a card. startThisForResult passes bank name, card number
 * and province, city and area names as extras. initData sends those to the branch search service
 * and lists the branches it returns. Tapping a branch returns its name to the caller as the result
 * and closes the screen.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.OpeningBankAdapter;
import com.lorravik.jmm.ui.distributor.bean.SearchBranchBank;

public class OpeningBankActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private OpeningBankAdapter adapter;

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OpeningBankAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the tapped adapter item to the branch bean type set in initData's success
                // callback.
                SearchBranchBank.ResultBean.BranchListBean bean = (SearchBranchBank.ResultBean.BranchListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("name",bean.getBranchname());
                // The caller reads the chosen branch name from the "name" extra when the result is
                // RESULT_OK; backing out without choosing leaves the result unset.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Keys here must match the extra keys written in startThisForResult; a missing extra is
        // read as null and sent as is.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("bankName", getIntent().getStringExtra("bankName"));
        map.put("bankCardNumber", getIntent().getStringExtra("bankCardNumber"));
        map.put("provinceName", getIntent().getStringExtra("provinceName"));
        map.put("cityName", getIntent().getStringExtra("cityName"));
        map.put("areaName", getIntent().getStringExtra("areaName"));
        NovateUtils.getInstance().Post(mContext, Url.search_branch_bank.getUrl(), map,
                new NovateUtils.setRequestReturn<SearchBranchBank>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext,e.getMessage());
                    }

                    @Override
                    public void onNext(SearchBranchBank bank) {
                        if (bank!=null){
                            if (bank.getCode().equals("0")){
                                // Replaces the whole list with the branches in the response.
                                adapter.setNewData(bank.getResult().getBranchList());
                            }else {
                                ToastUtils.Toast(mContext,bank.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("开户行");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_opening_bank;
    }

    /**
     * The caller receives the choice in onActivityResult under requestCode.
     */
    public static void startThisForResult(Activity activity, String bankName, String bankCardNumber,
                                          String privinceName, String cityName, String areaName, int requestCode) {
        Intent intent = new Intent(activity, OpeningBankActivity.class);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCardNumber", bankCardNumber);
        intent.putExtra("provinceName", privinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("areaName", areaName);
        activity.startActivityForResult(intent, requestCode);
    }
}
