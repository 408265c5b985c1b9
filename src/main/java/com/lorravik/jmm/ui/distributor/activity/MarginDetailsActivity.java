/*
 * Lists the current user's guarantee-money details, fetched once in initData from
 * guaranteeMoneyDetail. A reply with code "0" replaces the adapter data, and an empty list shows a
 * placeholder. Tapping an item whose type is "1" opens RefundSecurityDepositDetailActivity with
 * that item's detail id, while taps on other types do nothing.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.BondDetailAdapter;
import com.lorravik.jmm.ui.distributor.bean.BondDetailBean;

import java.util.HashMap;
import java.util.List;

/*
 *保证金明细
 */
public class MarginDetailsActivity extends BaseActivity {
    private RecyclerView recycler_bond;
    private BondDetailAdapter adapter;
    @Override
    protected void findViews() {
        recycler_bond = findViewById(R.id.recycler_bond);
        recycler_bond.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BondDetailAdapter();
        recycler_bond.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ButtonUtils.isFastDoubleClick filters out rapid repeat taps so that one tap
                // opens only one detail screen.
                if (!ButtonUtils.isFastDoubleClick()) {
                    BondDetailBean.ResultBean.GuaranteeMoneyDetailListBean bean= (BondDetailBean.ResultBean.GuaranteeMoneyDetailListBean) adapter.getData().get(position);
                    // The type is compared as the string "1", and only that type navigates; the
                    // detail id goes under the extra key "detailId".
                    if(bean.getType().equals("1")){
                        Intent intent=new Intent(mContext,RefundSecurityDepositDetailActivity.class);
                        intent.putExtra("detailId",bean.getGuaranteeMoneyDetailId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("保证金明细");
    }

    /**
     * Posts only the logged-in user's id. Errors and non-"0" codes show a toast, and a null answer
     * is ignored.
     */
    private void getData() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.guaranteeMoneyDetail.getUrl(), params, new NovateUtils.setRequestReturn<BondDetailBean>() {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(mContext, throwable.getMessage());
            }

            @Override
            public void onNext(BondDetailBean answer) {
                if (answer != null) {
                    if(answer.getCode().equals("0")){
                        List<BondDetailBean.ResultBean.GuaranteeMoneyDetailListBean> list=answer.getResult().getGuaranteeMoneyDetailList();
                        // The data is replaced before the empty check. The placeholder is set only
                        // when the list is non-null and has size 0.
                        adapter.setNewData(list);
                        if(list!=null&&list.size()==0){
                            adapter.setEmptyView(getView());
                        }
                    }else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }

                }
            }
        });
    }

    /**
     * Inflates the shared empty-state layout and sets its title to this screen's message; the
     * image view keeps its layout image.
     */
    private View getView() {
        View view= View.inflate(mContext,R.layout.view_image_empty,null);
        ImageView image_empty=view.findViewById(R.id.image_empty);
        TextView tv_title=view.findViewById(R.id.tv_title);

        tv_title.setText("还没有保证金明细");
        return view;
    }
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_margin_details;
    }
}
