/*
 * Shows a list of activity items for the type passed in the starting Intent, with the passed name
 * as the title. findViews reads both extras and wires the pull-to-refresh layout and the list
 * adapter. initData and every pull-down call getData, which posts the type and the user id; each
 * reply replaces the adapter's data and is also kept in mResult. A tap on an item's purchase
 * button checks login, the item's repeat-purchase flag and its type, then opens a detail, shopping
 * or coupon screen, or the login screen.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.HomeActivityListAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.ActivityListBean;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.lorravik.jmm.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipe_view;
    private RecyclerView recyclerView;
    private LinearLayout group_state;
    private HomeActivityListAdapter adapter;
    private String type;
    private String name;
    private List<ActivityListBean.ResultBean> mResult;

    @Override
    protected void findViews() {
        // Both extras are set by startThisActivity: name is used only as the title, and type is
        // sent with every request.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        commonTitleView.setTitle(name);
        group_state = findViewById(R.id.group_state);
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.newMainColor);
        // A pull-down calls onRefresh, which fetches the whole list again because this screen has
        // no paging.
        swipe_view.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeActivityListAdapter();
        recyclerView.setAdapter(adapter);
        // Only child views that the adapter registers for clicks reach this listener, and only the
        // purchase id is handled, so any other id falls through the switch and nothing happens.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // ButtonUtils drops a fast repeat tap on the same position, so one tap opens at
                // most one screen.
                if (!ButtonUtils.isFastDoubleClick(position)) {
                    ActivityListBean.ResultBean item = HomeActivityListActivity.this.adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.purchase:
                            // A user who is not logged in is sent to LoginActivity and no item
                            // screen opens.
                            if (JmmConfig.isLogin()) {

                                // The flag is read from mResult at the same position as the
                                // adapter item, and both come from the last onNext; only "0" lets
                                // the user go on, and any other value shows the already-joined
                                // toast.
                                if (mResult.get(position).getIsRepetitionBuy().equals("0")) {
                                    // A null type skips detail routing and falls to the else
                                    // branch, where the null-safe "5".equals check means nothing
                                    // opens.
                                    if (item.getType() != null && !item.getType().equals("5")) {

                                        //进入商品详情
                                                if (!item.getType().equals("7")) {
                                            // Any non-null type other than "5" and "7" opens the
                                            // commodity detail screen with the item's commodity
                                            // id, activity id and type.
                                            NewCommodityDetailsActivity.startThisActivity(mContext, item.getCommodityId(), item.getActivityId(), item.getType());
                                        } else {
                                            WithyuanShoppingActivity.startActivity(mContext, item.getType(), item.getCommodityId(), item.getActivityId(), "选择商品");
                                        }

                                    } else {
                                        // This branch is reached for type "5" or for a null type,
                                        // and only "5" opens the coupon screen.
                                        if ("5".equals(item.getType())) {
                                            CouponActivity.startThisActivity(mContext, item.getCommodityId(),
                                                    item.getActivityId(), item.getType());
                                        }
                                    }
                                } else {
                                    ToastUtils.Toast(HomeActivityListActivity.this, "已参与此活动，不可重复参与");
                                }

                            } else {
                                //登录
                                ActivityUtils.switchTo(HomeActivityListActivity.this, LoginActivity.class);
                            }
                            break;
                    }
                }
            }
        });


    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {


        // Each call builds a new map, and a successful reply replaces the adapter's data rather
        // than appending to it.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.activityList.getUrl(), map, new NovateUtils.setRequestReturn<ActivityListBean>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On failure the old list stays on screen and only the refresh spinner is stopped,
                // so the user can pull again to retry.
                ToastUtils.Toast(mContext, e.getMessage());
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(ActivityListBean bean) {

                // mResult and the adapter hold the same list, so the click handler's lookups by
                // position read the same row.
                mResult = bean.getResult();
                adapter.setNewData(bean.getResult());

                // An empty result hides the list and shows group_state; any items show the list
                // and hide group_state.
                if (bean.getResult().size() > 0) {
                    group_state.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    group_state.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }


                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

            }
        });


    }


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_home_list;
    }

    /**
     * type is what gets sent to the server, and name is what the title bar shows.
     */
    public static void startThisActivity(Context context, String type, String name) {
        Intent intent = new Intent(context, HomeActivityListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getData();
    }

}
