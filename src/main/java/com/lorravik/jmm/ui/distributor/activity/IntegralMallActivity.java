/*
 * Shows the integral mall: a paged list of goods loaded by POST from the server, with
 * pull-to-refresh and load-more, a header line with the user's integral counts, and a cart icon
 * whose red point shows whether the local cart table holds rows for the current user. The add and
 * remove buttons on each row change both the in-memory choose count and the greenDAO Goods table,
 * whose rows are matched by user id and goods integral id. An add also flies a ball image from the
 * button to the cart icon. The DAO, adapter and header text view are set in findViews and used by
 * every later callback. page and requestSeq are shared by refresh and load-more so that only the
 * newest response is applied.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.Goods;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.GoodsIntegralAdapter;
import com.lorravik.jmm.ui.distributor.bean.GoodsIntegral;
import com.lorravik.jmm.ui.distributor.bean.MyIntegral;
import com.lorravik.jmm.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商品
 */
public class IntegralMallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private SwipeRefreshLayout swipe_view;
    private RecyclerView recycler_goodsIntegral_list;//list
    private GoodsIntegralAdapter adapter;
    /**
     * Index of the next page to ask for. It is reset to 0 on refresh and raised by one after each
     * response with code "0".
     */
    private int page = 0;
    /**
     * Raised on every getData call. Each callback keeps the value it started with and drops its
     * result if a newer request has begun since. For example, a pull-to-refresh started during a
     * load-more makes the load-more answer be ignored.
     */
    private int requestSeq = 0;
    private TextView tv_add;
    private TextView tv_content;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_integralmall;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("积分商城");

    }

    @Override
    protected void findViews() {
        // The DAO is fetched first because the adapter callbacks and refreshPoint both query it.
        mDao = App.getApplication().getGoodsDao();
        img_red_point = (ImageView) findViewById(R.id.img_redpoint);
        recycler_goodsIntegral_list = (RecyclerView) findViewById(R.id.recycler_goodsIntegral_list);
        recycler_goodsIntegral_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsIntegralAdapter(new GoodsIntegralAdapter.btnClick() {
            @Override
            public void addorcut(String add_cut, int position, View view) {
                // position is shifted down by one before indexing the data list, matching the
                // header view added below; the item click listener indexes without this shift.
                GoodsIntegral.ResultBean.GoodsIntegralListBean goodsIntegralListBean = adapter.getData().get(position - 1);
                int chooseCount = goodsIntegralListBean.getChooseCount();
                // "1" means add and "2" means remove; any other value only redraws the list.
                if (add_cut.equals("1")) {
                    // Adding and removing both write to the local cart table. Removing lowers the
                    // count, never below zero, and a goods whose count reaches zero leaves the cart.
                    updateAdd_count(goodsIntegralListBean, 1);
                    goodsIntegralListBean.setChooseCount(chooseCount + 1);
                    //商品动画
                    int[] start_location = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    view.getLocationInWindow(start_location);//这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）

                    ImageView ball = new ImageView(mContext);// 动画小球
                    ball.setImageResource(R.drawable.ball);// 设置小球的图片
                    // setAnim starts the ball at the button's window position and moves it to the
                    // cart icon.
                    setAnim(ball, start_location);
                } else if (add_cut.equals("2")) {

                    // A remove at count zero is ignored. A goods with no cart row only has its
                    // in-memory count lowered.
                    if (chooseCount > 0) {
                        goodsIntegralListBean.setChooseCount(chooseCount - 1);
                        if (isEcho(goodsIntegralListBean.getGoodsIntegralId())) {
                            updateAdd_count(goodsIntegralListBean, -1);
                        }
                    }
                }
                // Redraws every row so the new counts show.
                adapter.notifyDataSetChanged();
            }
        });
        // Load-more is tied to the recycler view, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycler_goodsIntegral_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsIntegral.ResultBean.GoodsIntegralListBean goodsIntegralListBean = (GoodsIntegral.ResultBean.GoodsIntegralListBean) adapter.getData().get(position);
                // Opens the detail screen with the goods integral id as its only extra.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goodsIntegralId", goodsIntegralListBean.getGoodsIntegralId());
                startActivity(intent);
            }
        });
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_goodsIntegral_list.setAdapter(adapter);
        shopCart = (ImageView) findViewById(R.id.shopCart);
        shopCart.setOnClickListener(this);

        // The header view holds tv_content, the line that shows the user's integral counts.
        View view = View.inflate(mContext, R.layout.view_integral, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        adapter.addHeaderView(view);
        // Called after tv_content is assigned, since its callback writes the header text.
        myIntegral();
    }

    //我的积分
    private void myIntegral() {
        Map<String, Object> lastParams = new HashMap<>();
        lastParams.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myIntegral.getUrl(), lastParams, new NovateUtils.setRequestReturn<MyIntegral>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MyIntegral myIntegral) {
                if (myIntegral != null) {
                    // Only code "0" counts as success; any other code shows the server's message
                    // as a toast.
                    if (myIntegral.getCode().equals("0")) {
                        MyIntegral.ResultBean.IntegralBean integral = myIntegral.getResult().getIntegral();
                        StringBuffer sb = new StringBuffer();
                        // Each integral kind is appended only when StringUtil.getJudgmentZero is
                        // false for it, and each part ends in a full-width semicolon. For example,
                        // with only the reserve count set, the text is just the 预定积分 part.
                        if (!StringUtil.getJudgmentZero(integral.getContributingIntegralCount())) {
                            sb.append("VIP客户积分：" + StringUtil.getIsInteger(integral.getContributingIntegralCount()) + "；");
                        }
                        if (!StringUtil.getJudgmentZero(integral.getStairIntegralCount())) {
                            sb.append("三级批发商积分：" + StringUtil.getIsInteger(integral.getStairIntegralCount()) + "；");
                        }
                        if (!StringUtil.getJudgmentZero(integral.getPlatinumIntegralCount())) {
                            sb.append("二级批发商积分：" + StringUtil.getIsInteger(integral.getPlatinumIntegralCount()) + "；");
                        }
                        if (!StringUtil.getJudgmentZero(integral.getReserveIntegral())) {
                            sb.append("预定积分：" + StringUtil.getIsInteger(integral.getReserveIntegral()) + "；");
                        }
                        if (!StringUtil.getJudgmentZero(integral.getFranchiseeIntegralCount())) {
                            sb.append("一级批发商积分：" + StringUtil.getIsInteger(integral.getFranchiseeIntegralCount()) + "；");
                        }


                        // If no kind was appended, the header line is hidden instead of being
                        // shown empty.
                        if (StringUtil.isBlank(sb.toString())) {
                            tv_content.setVisibility(View.GONE);
                        } else {
                            tv_content.setVisibility(View.VISIBLE);
                            tv_content.setText(sb.toString());
                        }

                    } else {
                        ToastUtils.Toast(mContext, myIntegral.getMsg());
                    }
                }
            }

        });
    }

    private ImageView img_red_point;
    private GoodsDao mDao;

    /**
     * 数据库存储
     *
     * @param goodsIntegralListBean
     * @param count
     */
    private void updateAdd_count(GoodsIntegral.ResultBean.GoodsIntegralListBean goodsIntegralListBean, int count) {

        // An existing row has count added to its add_count. A missing row is inserted with
        // add_count 1.
        if (isEcho(goodsIntegralListBean.getGoodsIntegralId())) {
            List<Goods> sl = mDao.queryBuilder()
                    .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(goodsIntegralListBean.getGoodsIntegralId()))
                    .list();
            // isEcho has just confirmed a row exists for this user and goods id, so index 0 is
            // present. If duplicates exist, only the first one is changed.
            Goods goods = sl.get(0);
            goods.setAdd_count(goods.getAdd_count() + count);
            // Example: a row at 3 given -1 becomes 2 and is updated; a row at 1 given -1 drops to
            // 0 and is deleted.
            if (goods.getAdd_count() > 0) {
                mDao.update(goods);
            } else {
                mDao.delete(goods);
            }
        } else {
            // The new row copies the name, per-box integral, cover, sold count and deduction
            // sequence from the server item, plus the current user id.
            Goods contributingMoneyOrder = new Goods();
            contributingMoneyOrder.setGoodsIntegralId(goodsIntegralListBean.getGoodsIntegralId());
            contributingMoneyOrder.setGoodsIntegralName(goodsIntegralListBean.getGoodsIntegralName());
            contributingMoneyOrder.setInteralPerBox(goodsIntegralListBean.getInteralPerBox());
            contributingMoneyOrder.setPicCover(goodsIntegralListBean.getPicCover());
            contributingMoneyOrder.setUserId(JmmConfig.getUser().getUserId());
            contributingMoneyOrder.setSoldCount(goodsIntegralListBean.getSoldCount());
            contributingMoneyOrder.setAdd_count(1);
            contributingMoneyOrder.setDeductionSequence(goodsIntegralListBean.getDeductionSequence());
            mDao.insert(contributingMoneyOrder);
        }
        // The red point is recomputed after every write.
        refreshPoint();

    }

    private ViewGroup anim_mask_layout;//动画层
    private ImageView shopCart;//调入商场的购物车

    public void setAnim(final View target, final int[] start_location) {
        // The field is replaced on each call. The local layer keeps this ball's own layer, so its
        // removal at the end is not affected by a later click creating another one.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(target);//把动画小球添加到动画层
        // The ball is placed with margins at the button's window position.
        final View animView = addViewToAnimLayout(anim_mask_layout, target, start_location);
        int[] end_location = new int[2];//这是用来存储购物车的在屏幕的X、Y坐标
        shopCart.getLocationInWindow(end_location);//shopCart是那个购物车

        Log.e("567890", "setAnim: " + end_location[0] + "---------" + end_location[1]);

        //计算位移
        int endX = end_location[0] - start_location[0] + 20;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];//动画位移的y坐标

        System.out.println("=====x===" + endX);
        System.out.println("=====y===" + endY);
        //开始移动
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, -150, 0, 0);
        translateAnimationX.setInterpolator(new DecelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, -250);
        translateAnimationY.setInterpolator(new DecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);


        TranslateAnimation translateAnimationX1 = new TranslateAnimation(-150, endX, 0, 0);
        translateAnimationX1.setInterpolator(new AccelerateInterpolator());
        translateAnimationX1.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX1.setFillAfter(true);

        TranslateAnimation translateAnimationY1 = new TranslateAnimation(0, 0, -250, endY);
        translateAnimationY1.setInterpolator(new AccelerateInterpolator());
        translateAnimationY1.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY1.setFillAfter(true);

        // set2's horizontal move runs at constant speed from 0 to endX.
        TranslateAnimation translateAnimationX2 = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX2.setInterpolator(new LinearInterpolator());
        translateAnimationX2.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX2.setFillAfter(true);

        TranslateAnimation translateAnimationY2 = new TranslateAnimation(0, 0, 0, endY);
        // AnticipateInterpolator first pulls slightly back before moving forward to endY, giving
        // the ball a small hop.
        translateAnimationY2.setInterpolator(new AnticipateInterpolator());
        translateAnimationY2.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY2.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        AnimationSet set1 = new AnimationSet(false);
        set1.setFillAfter(false);
        set1.addAnimation(translateAnimationX1);
        set1.addAnimation(translateAnimationY1);
        set1.setDuration(500);// 动画的执行时间
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set2 = new AnimationSet(false);
        set2.setFillAfter(false);
        set2.addAnimation(translateAnimationX2);
        set2.addAnimation(translateAnimationY2);
        set2.setDuration(500);// 动画的执行时间
        // set2 is the set started on the ball here. It runs for 500 ms, with its horizontal and
        // vertical moves in parallel.
        animView.startAnimation(set2);

        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(set1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set1.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);

            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set2.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);

            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the ball when the move finishes, and its layer then leaves the decor view.
                target.setVisibility(View.GONE);
                // The removal is posted, so it runs after this animation callback has returned.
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
     * True when the cart table holds at least one row for the current user and this goods integral
     * id.
     */
    private boolean isEcho(String sGoodsId) {
        List<Goods> sl = mDao.queryBuilder()
                .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(sGoodsId))
                .list();
        if (sl.size() > 0) {
            return true;
        }
        return false;
    }


    //刷新小红点
    private void refreshPoint() {

        // The red point shows while the current user has any cart row; the ordering does not
        // change the result.
        List<Goods> l = mDao.queryBuilder()
                .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()))
                .orderAsc(GoodsDao.Properties.Id)
                .build()
                .list();
        if (l.size() > 0) {
            img_red_point.setVisibility(View.VISIBLE);
        } else {
            img_red_point.setVisibility(View.GONE);
        }
    }

    private ViewGroup createAnimLayout() {
        // A full-screen transparent LinearLayout is added on top of the window's decor view, so
        // the ball can move across the whole screen above the list.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Only sets layout params, since the view is already in the layer from setAnim. The margins
     * equal the start coordinates, so the ball's top-left sits at the button's window position.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected void initData() {
        // Loads the current page and sets the red point from the stored cart.
        getData();
        refreshPoint();
    }


    /**
     * 获取数据
     */
    private void getData() {
        Map<String, Object> lastParams = new HashMap<>();
        lastParams.put("userId", JmmConfig.getUser().getUserId());
        lastParams.put("page", page + "");
        // The sequence number is captured before the request so the callbacks can tell whether
        // they are still the newest.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.goodsIntegral_list.getUrl(), lastParams, new NovateUtils.setRequestReturn<GoodsIntegral>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null) {
                    if (swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onNext(GoodsIntegral goodsIntegral) {
                if (seq != requestSeq) {
                    return;
                }
                if (goodsIntegral != null) {
                    if (goodsIntegral.getCode().equals("0")) {
                        List<GoodsIntegral.ResultBean.GoodsIntegralListBean> goodsIntegralList = goodsIntegral.getResult().getGoodsIntegralList();
                        // An empty first page clears the list and shows the empty view.
                        if (goodsIntegralList.size() == 0 && page == 0) {
                            adapter.setNewData(goodsIntegralList);
                            adapter.setEmptyView(getView());
                        } else {

                            // Cart rows for these goods are updated with fresh server fields
                            // before the list shows them.
                            refreshData(goodsIntegralList);

                            // Page 0 replaces the list; later pages are appended.
                            if (page == 0) {
                                adapter.setNewData(goodsIntegralList);
                            } else {
                                adapter.addData(goodsIntegralList);
                            }
                        }
                        // page advances only after a code "0" response, so a failed load-more asks
                        // for the same page again.
                        page++;
                        if (goodsIntegralList != null) {
                            // A page shorter than 20 items is taken as the last one. Example: 20
                            // items mark load-more complete and page becomes 1; a following 7
                            // items end load-more.
                            if (goodsIntegralList.size() < 20) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();

                        }
                    } else {
                        ToastUtils.Toast(mContext, goodsIntegral.getMsg());
                        adapter.loadMoreFail();
                    }

                    // The refresh spinner is stopped for both success and error codes.
                    if (swipe_view != null) {
                        if (swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }

                }
            }
        });
    }

    /**
     * The empty view is shown when the first page has no items.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("还没有相关审核");
        return view;
    }

    /**
     * 刷新购物车数据
     *
     * @param goodsIntegralList 网络数据
     */
    private void refreshData(List<GoodsIntegral.ResultBean.GoodsIntegralListBean> goodsIntegralList) {
        // For each server item, every cart row of the current user with that id is rewritten with
        // the server's name, per-box integral, sold count and cover. add_count and deduction
        // sequence are left as stored.
        for (GoodsIntegral.ResultBean.GoodsIntegralListBean goodsIntegralListBean : goodsIntegralList) {
            List<Goods> sl = mDao.queryBuilder()
                    .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(goodsIntegralListBean.getGoodsIntegralId()))
                    .list();
            if (sl.size() > 0) {
                for (Goods goods : sl) {
                    goods.setUserId(JmmConfig.getUser().getUserId());
                    goods.setInteralPerBox(goodsIntegralListBean.getInteralPerBox());
                    goods.setGoodsIntegralName(goodsIntegralListBean.getGoodsIntegralName());
                    goods.setSoldCount(goodsIntegralListBean.getSoldCount());
                    goods.setPicCover(goodsIntegralListBean.getPicCover());
                    mDao.update(goods);//刷新购物车数据

                    Log.e("refreshData", "refreshData: " + goods.getGoodsIntegralId() + "---" + goods.getGoodsIntegralName() + "---" + goods.getInteralPerBox());

                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the red point whenever the screen resumes, so cart rows changed elsewhere are
        // reflected.
        refreshPoint();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0. The new request sequence makes any pending load-more
        // answer be dropped.
        page = 0;
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            // Redraws the rows on return; their counts come from the in-memory items, not from the
            // table.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks for the current page value, which the last successful response has
        // already advanced.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopCart:
                // The cart icon opens ShopCartActivity.
                ActivityUtils.switchTo((Activity) mContext, ShopCartActivity.class);
                break;
        }
    }
}
