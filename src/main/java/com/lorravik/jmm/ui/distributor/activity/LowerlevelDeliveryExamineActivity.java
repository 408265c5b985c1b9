/*
 * Shows a paged list of subordinate inventory audits, with pull-to-refresh and load-more. page
 * holds the index of the next page to request, starting at 0. Refresh, and a resume after
 * NotifyCenter.isExamineApply is set, reset page to 0. Load-more requests the current page. Page 0
 * replaces the adapter data and later pages are appended. A page with fewer than 10 items ends
 * load-more. requestSeq tags each request so that only the reply to the latest request is applied.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.InventoryAuditAdapter;
import com.lorravik.jmm.ui.distributor.bean.AuditInformation;

import java.util.HashMap;
import java.util.List;

/*
 *下级出货审核
 */
public class LowerlevelDeliveryExamineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recycler_examinelist;
    private SwipeRefreshLayout swipe_view;
    /**
     * Index of the next page to request; it goes up by one after every reply with code "0",
     * including an empty first page.
     */
    private int page=0;
    /**
     * Bumped for each request, and each callback compares it with the value it captured. Example:
     * load-more starts as seq 3, then a refresh starts as seq 4, and a late reply for 3 returns
     * early, so it cannot append to the refreshed list.
     */
    private int requestSeq = 0;
    private InventoryAuditAdapter auditAdapter;
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lowerleveldeliveryexamine;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("下级库存审核");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        recycler_examinelist=findViewById(R.id.recycler_examinelist);
        recycler_examinelist.setLayoutManager(new LinearLayoutManager(mContext));
        auditAdapter=new InventoryAuditAdapter();
       auditAdapter.setOnLoadMoreListener(this,recycler_examinelist);
       auditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // A tap opens UserUpgradeDetailActivity with the tapped item's co_id turned into a
               // string.
               UserUpgradeDetailActivity.startThisActivity(LowerlevelDeliveryExamineActivity.this,auditAdapter.getData().get(position).getCo_id()+"");
           }
       });
        swipe_view = findViewById(R.id.swipe_view);
        //进度条颜色
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_examinelist.setAdapter(auditAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("page",page+"");
        // The sequence number is captured before posting so that each callback knows which request
        // it belongs to.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.subordinate_inventory_audit_list_new.getUrl(), params, new NovateUtils.setRequestReturn<AuditInformation>() {

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, throwable.getMessage());
                auditAdapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(AuditInformation answer) {
                if (seq != requestSeq) {
                    return;
                }
                if (answer != null) {
                    if (answer.getCode().equals("0")) {
                        List<AuditInformation.ResultBean.InventoryAuditInfo> list = answer.getResult().getAuditList();
                        // An empty first page clears the list and shows the placeholder from
                        // getView.
                        if (list.size() == 0 && page==0) {
                            auditAdapter.setNewData(list);
                            auditAdapter.setEmptyView(getView());
                        } else {
                            if (page == 0) {
                                auditAdapter.setNewData(list);
                                // After the first page, load-more is switched off when the rows do
                                // not fill the screen.
                                auditAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                auditAdapter.addData(list);
                            }
                        }
                        page++;
                        // 10 is the full-page threshold. Example: 10 items calls loadMoreComplete
                        // so another page can be requested, while 7 items calls loadMoreEnd and no
                        // further page is asked for.
                        if (list != null && list.size() >= 10) {
                            auditAdapter.loadMoreComplete();
                        } else {
                            auditAdapter.loadMoreEnd();
                        }
                    }else{
                        ToastUtils.Toast(mContext, answer.getMsg());
                        auditAdapter.loadMoreFail();
                    }
                    // The refresh spinner is stopped after any non-null reply, whether or not the
                    // code is "0".
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });

    }

    private View getView() {
        View view= View.inflate(mContext,R.layout.view_image_empty,null);
        ImageView image_empty=view.findViewById(R.id.image_empty);
        TextView tv_title=view.findViewById(R.id.tv_title);

        tv_title.setText("暂时没有下级提货审核");
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when the detail screen confirms a record. It is cleared after the reload
        // so that later resumes do not fetch again.
        if(NotifyCenter.isExamineApply==true){
            page=0;
            getData();
            NotifyCenter.isExamineApply = false;
        }

    }

    @Override
    public void onRefresh() {
        page=0;
        getData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Requests the page index left by the last successful reply, without resetting it.
        getData();
    }
}
