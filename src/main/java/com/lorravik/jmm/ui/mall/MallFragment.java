/*
 * Shows the mall goods list with pull-to-refresh and paged loading, and keeps a per-user cart in a
 * local database through mDao. The add and subtract controls on each row go through
 * updateAdd_count, which inserts, updates or deletes the user's cart row and then refreshes the
 * red-dot indicator. Adding also flies a ball image toward the cart icon on a full-window overlay.
 * getData stamps each request with requestSeq so that only the newest response touches the list,
 * and it writes fetched names, prices and covers back into matching cart rows before showing them.
 * Scrolling slides layout_mobile out of view, and going idle brings it back.
 */
package com.lorravik.jmm.ui.mall;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.mall.activity.MallGoodsDetailsActivity;
import com.lorravik.jmm.ui.mall.activity.MallPersonalCenterActivity;
import com.lorravik.jmm.ui.mall.activity.MallShopCartActivity;
import com.lorravik.jmm.ui.mall.adapter.GoodsListAdapter;
import com.lorravik.jmm.ui.mall.bean.GoodsList;
import com.lorravik.jmm.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView                    title_tv;
    private SwipeRefreshLayout          swipe_view;
    private RecyclerView                recycler_goodsIntegral_list;
    private ImageView shopCart;
    private MallGoodsDao mDao;
    private GoodsListAdapter            adapter;
    /**
     * Zero-based index of the next page to request; onRefresh resets it to 0 and each successful
     * response advances it by one.
     */
    private int page = 0;
    /**
     * Bumped by every getData call; a callback whose captured number no longer matches belongs to
     * a superseded request and is ignored.
     */
    private int requestSeq = 0;
    private RelativeLayout              layout_mobile;
    private ImageView                   img_red_point;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("商城");
        ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
        img_right.setOnClickListener(this);
        img_right.setBackgroundResource(R.drawable.jmm_mall_personal);
        mDao = App.getApplication().getMallGoodsDao();
        img_red_point = (ImageView) view.findViewById(R.id.img_redpoint);
        layout_mobile    = (RelativeLayout) view.findViewById(R.id.layout_mobile);
        recycler_goodsIntegral_list = (RecyclerView) view.findViewById(R.id.recycler_goodsIntegral_list);
        recycler_goodsIntegral_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsListAdapter(new GoodsListAdapter.btnClick() {
            @Override
            public void addorcut(String tap, int position, View v) {
                // The position is reduced by one to index the adapter's data list; a single header
                // view is added to this adapter below.
                GoodsList.ResultBean.GoodsListBean item = adapter.getData().get(position - 1);
                // Tag "1" adds one to the cart and "2" takes one out of it; the list is redrawn
                // either way.
                if (tap.equals("1")) {
                    updateAdd_count(item, 1);
                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);
                    ImageView ball = new ImageView(mContext);
                    ball.setImageResource(R.drawable.ball);// 设置小球的图片
                    setAnim(ball, start_location);// 开始执行动画
                } else if (tap.equals("2") && isEcho(item.getGoods_id())) {
                    updateAdd_count(item, -1);
                }
                adapter.notifyDataSetChanged();
            }
        });
        View view2 = View.inflate(mContext,R.layout.view_mall_fragment,null);
        adapter.addHeaderView(view2);
        // Load-more callbacks land in onLoadMoreRequested, which fetches whatever page the last
        // response advanced to.
        adapter.setOnLoadMoreListener(this, recycler_goodsIntegral_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped so a single goods does not open its details
                // screen twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    GoodsList.ResultBean.GoodsListBean item = (GoodsList.ResultBean.GoodsListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, MallGoodsDetailsActivity.class);
                    intent.putExtra("goodsId", item.getGoods_id());
                    startActivity(intent);
                }
            }
        });
        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_goodsIntegral_list.setAdapter(adapter);
        shopCart = (ImageView) view.findViewById(R.id.shopCart);
        shopCart.setOnClickListener(this);
        // Both dragging and settling call setAnimate1, and idle calls setAnimate2; the isScroll
        // flag keeps each slide from restarting while the state flips between dragging and
        // settling.
        recycler_goodsIntegral_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch ( newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setAnimate2();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        setAnimate1();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        setAnimate1();
                        break;
                }
            }
        });
    }

    /**
     * Changes the stored cart count of one goods for the current user by adjust_count. An existing
     * row is updated and deleted once its count drops to zero or below; for example, a count of 1
     * with adjust_count -1 gives 0, and the row is removed. A goods with no row is inserted with a
     * count of 1, whatever adjust_count is.
     */
    private void updateAdd_count(GoodsList.ResultBean.GoodsListBean item, int adjust_count) {
        if(item == null) {
            // A null item only shows a toast reading "item=null", and nothing is stored.
            ToastUtils.Toast(mContext,"item="+item);
            return;
        }
        if(isEcho(item.getGoods_id())) {
            List<MallGoods> items = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(item.getGoods_id())).list();
            // isEcho has just confirmed at least one matching row, so index 0 exists; only that
            // first row is adjusted.
            MallGoods mallGoods = items.get(0);
            int add_countnum = mallGoods.getAdd_count() + adjust_count;
            mallGoods.setAdd_count(add_countnum);
            // A goods whose count reaches zero leaves the cart.
            if (add_countnum > 0) {
                mDao.update(mallGoods);
            } else {
                mDao.delete(mallGoods);
            }
        } else {
            MallGoods mallGoods = new MallGoods();
            mallGoods.setGoods_id(item.getGoods_id());
            mallGoods.setIsGifts("0");
            mallGoods.setGoods_name(item.getGoods_name());
            mallGoods.setPrice(item.getPrice());
            mallGoods.setCover_url(item.getCover_url());
            mallGoods.setAdd_count(1);
            mallGoods.setUserId(JmmConfig.getUser().getUserId());
            mDao.insert(mallGoods);
        }
        refreshPoint();
    }
    private ViewGroup anim_mask_layout;
    /**
     * Flies the ball view from start_location, the tapped control's window coordinates, toward the
     * cart icon. The ball is placed on a fresh transparent overlay attached to the decor view, so
     * it can cross the whole window above the list.
     */
    public void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The overlay is captured in a final local so each flight removes its own layer, even
        // after a later tap has replaced anim_mask_layout.
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);

        int[] end_location = new int[2];
        shopCart.getLocationInWindow(end_location);
        Log.e("567890", "setAnim: "+end_location[0]+"---------"+end_location[1] );
        // Offsets are cart position minus start position, in window pixels; for example, a start
        // of (100, 800) and a cart at (600, 100) give x = 520 and y = -700.
        int x = end_location[0]-start_location[0]+20;//小球终点的终点横坐标-起始位置横坐标
        int y = end_location[1]-start_location[1];//小球终点的纵坐标-小球起始点的纵坐标
        System.out.println("=====x==="+x);
        System.out.println("=====y==="+y);

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, -150, 0, 0);
        translateAnimationX.setInterpolator(new DecelerateInterpolator());
        translateAnimationX.setRepeatCount(0);//动画的重复次数
        translateAnimationX.setFillAfter(true);//当前动画结束后保持结束状态

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, -250);
        translateAnimationY.setInterpolator(new DecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画的重复次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationXX = new TranslateAnimation(-150, x,  0,0);
        translateAnimationXX.setInterpolator(new AccelerateInterpolator());
        translateAnimationXX.setRepeatCount(0);//动画的重复次数
        translateAnimationXX.setFillAfter(true);

        TranslateAnimation translateAnimationYY = new TranslateAnimation(0, 0, -250, y);
        translateAnimationYY.setInterpolator(new AccelerateInterpolator());
        translateAnimationYY.setRepeatCount(0);//动画的重复次数
        translateAnimationYY.setFillAfter(true);

        // Linear in X but anticipating in Y, so the ball first dips slightly before rising to the
        // cart over the 500 ms of set3.
        TranslateAnimation translateAnimationXXX = new TranslateAnimation(0, x,  0,0);
        translateAnimationXXX.setInterpolator(new LinearInterpolator());
        translateAnimationXXX.setRepeatCount(0);//动画的重复次数
        translateAnimationXXX.setFillAfter(true);

        TranslateAnimation translateAnimationYYY = new TranslateAnimation(0, 0, 0, y);
        translateAnimationYYY.setInterpolator(new AnticipateInterpolator());
        translateAnimationYYY.setRepeatCount(0);//动画的重复次数
        translateAnimationYYY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间

        AnimationSet set2 = new AnimationSet(false);
        set2.setFillAfter(false);
        set2.addAnimation(translateAnimationXX);
        set2.addAnimation(translateAnimationYY);
        set2.setDuration(500);

        AnimationSet set3 = new AnimationSet(false);
        set3.setFillAfter(false);
        set3.addAnimation(translateAnimationXXX);
        set3.addAnimation(translateAnimationYYY);
        set3.setDuration(500);

        // set3 is the only animation started here.
        view.startAnimation(set3);
        //给set添加动画监听
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(set2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //给set2添加动画监听
        set2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //给set3添加动画监听
        set3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // The ball's layer leaves the decor view once the flight is over.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Posts the current user id and page to the goods list endpoint. A code of "0" means success:
     * an empty first page clears the list; otherwise refreshData syncs the cart, then page 0
     * replaces the data and later pages append. Any other code shows the message and marks
     * load-more as failed. Both paths stop the refresh spinner.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("page",page+"");
        // Taken before the request goes out; if a refresh starts while a load-more is pending (seq
        // 3, then 4), the response for 3 is discarded.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.goods_list.getUrl(), params, new NovateUtils.setRequestReturn<GoodsList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext,e.getMessage());
                adapter.loadMoreFail();
                if(swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

            }

            @Override
            public void onNext(GoodsList bean) {
                if (seq != requestSeq) {
                    return;
                }
                if(bean == null) return;
                if(bean.getCode().equals("0")) {//查询成功
                    List<GoodsList.ResultBean.GoodsListBean> goodsList = bean.getResult().getGoodsList();
                    if(goodsList.size() == 0 && page == 0) {
                        adapter.setNewData(goodsList);
                    } else {
                        refreshData(goodsList);
                        if(page == 0) {
                            adapter.setNewData(goodsList);
                        } else {
                            adapter.addData(goodsList);
                        }

                    }
                    // Ten or more items means more may follow, and load-more stays enabled; fewer
                    // ends paging. Page advances in both cases, so 10 items on page 0 lead to page
                    // 1 next, while 4 items end loading with page also at 1.
                    if(goodsList != null && goodsList.size() >= 10 ) {
                        page++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                        page++;
                    }
                } else {
                    ToastUtils.Toast(mContext,bean.getMsg());
                    adapter.loadMoreFail();
                }
                if(swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }
    /**
     * Shows the red dot whenever the current user has at least one cart row and hides it when the
     * cart is empty.
     */
    private void refreshPoint() {
        List<MallGoods> items = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId())).orderAsc(MallGoodsDao.Properties.Id).build().list();
        if(items.size() > 0) {
            img_red_point.setVisibility(View.VISIBLE);
        } else {
            img_red_point.setVisibility(View.GONE);
        }
    }
    private boolean isScroll;
    /**
     * Slides layout_mobile back from 500 px to its resting position over one second, but only if
     * setAnimate1 moved it out.
     */
    private void setAnimate2 () {
        if (!isScroll) {
            return;
        }
        isScroll = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout_mobile, "translationX", 500, 0);
        animator.setDuration(1000);
        animator.start();
    }
    /**
     * Slides layout_mobile 500 px along X over one second when scrolling starts; isScroll stays
     * true until the list is idle again.
     */
    private void setAnimate1 () {
        if (isScroll) {
            return;
        }
        isScroll = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout_mobile, "translationX", 0, 500);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * True when the current user already has a cart row for this goods id.
     */
    private boolean isEcho(String id) {
        List<MallGoods> items = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(id)).list();
        return items.size() > 0 ? true : false;
    }

    private ViewGroup createAnimLayout() {
        // The decor view is the window's root, so the overlay added to it covers the whole screen,
        // status bar area included.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE-1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions the view by setting its margins to the given window coordinates; inside the
     * full-window overlay this puts the ball at the tapped control. The same view is returned.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }
    /**
     * For each fetched goods that already has a cart row for this user, overwrites the stored
     * name, price and cover with the server values. The stored count is left as it is, so the cart
     * reflects current prices. Goods with no row are skipped.
     */
    private void refreshData(List<GoodsList.ResultBean.GoodsListBean> goodsList) {
        MallGoods mallGoods = null;
        for(GoodsList.ResultBean.GoodsListBean item : goodsList) {
            List<MallGoods> items = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(item.getGoods_id())).list();
            if(items.size() <= 0) {
                continue;
            }
            for(MallGoods tem : items) {
                mallGoods = tem;
                mallGoods.setUserId(JmmConfig.getUser().getUserId());
                mallGoods.setGoods_id(item.getGoods_id());
                mallGoods.setIsGifts("0");
                mallGoods.setGoods_name(item.getGoods_name());
                mallGoods.setPrice(item.getPrice());
                mallGoods.setCover_url(item.getCover_url());
                mallGoods.setUserId(JmmConfig.getUser().getUserId());
                mDao.update(mallGoods);
                Log.e("refreshData", "refreshData: "+mallGoods.getGoods_id()+"---"+mallGoods.getGoods_name()+"---"+mallGoods.getPrice());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall,container,false);
    }

    //每次fragment回到前台界面的时候都执行这个方方法
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so cart changes made on the cart screen show in
        // the red dot right away.
        refreshPoint();
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored; the personal-center icon and the cart icon each open
        // their own activity.
        if (!ButtonUtils.isFastDoubleClick()){
            switch (view.getId()){
                case R.id.img_right:
                    ActivityUtils.switchTo((Activity) mContext, MallPersonalCenterActivity.class);
                    break;
                case R.id.shopCart:
                    ActivityUtils.switchTo((Activity) mContext, MallShopCartActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the response replace the list instead of appending to it.
        page = 0;
        getData();
    }


    @Override
    public void onLoadMoreRequested() {

        // page already holds the next page, advanced by the previous response.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onViewCreated has run; the null checks skip loading until
            // the views and the DAO exist.
            if(swipe_view != null && adapter != null && mDao != null && img_red_point != null) {
                getData();
                refreshPoint();
            }
        }
    }
}
