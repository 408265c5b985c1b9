/*
 * Shows one mall product, fetched by the goodsId passed in the Intent, and lets the user add it to
 * a locally stored shopping cart. The view setup stores the id and wires the click handlers. A
 * POST request then fills the banner, review tags, latest review and web description through
 * setData. The fields goods and bean stay null until that response arrives, so the click handlers
 * check them first. Adding to the cart writes a greenDAO row for the current user, refreshes the
 * cart icon and flies a ball image from the button to the cart across an overlay on the window's
 * decor view.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.SelectItem;
import com.evletor.library.widget.Star;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.home.HomeFragment;
import com.lorravik.jmm.ui.mall.bean.MallGoodsDetail;
import com.lorravik.jmm.utils.ActivityUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private MZBannerView banner;
    private TextView tv_money, tv_time, tv_text, tv_address, tv_freight, tv_sold;
    private SelectItem item_1, item_2;
    private CircleImageView image_pic;
    private TextView tv_name, tv_content;
    private Star star_evaluation;
    private WebView webView;
    private ImageView image_shopcart;
    private LinearLayout layout_1;
    private RelativeLayout layout_2, layout_3;
    private String goodsId;
    private FlowLayout flow;
    /**
     * Image URLs split from the goods' pics string by setBanner. They are handed to the photo
     * viewer when a banner page is tapped, and stay null until the detail response has arrived.
     */
    private ArrayList pics;
    private TextView add_goods;
    private ImageView img_redpoint;
    /**
     * Product part of the detail response. It is null until setData runs, which is why the
     * add-to-cart click returns early while it is null.
     */
    private MallGoodsDetail.ResultBean.GoodsBean goods;
    private MallGoodsDao mDao;
    /**
     * Whole detail result, passed on to the review screen and read by consultService for the
     * customer-service group. It is null until setData runs.
     */
    private MallGoodsDetail.ResultBean bean;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("商品详情");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_goods_details;
    }

    @Override
    protected void findViews() {
        mDao = App.getApplication().getMallGoodsDao();
        banner = findViewById(R.id.banner);
        tv_money = findViewById(R.id.tv_money);
        tv_time = findViewById(R.id.tv_time);
        tv_text = findViewById(R.id.tv_text);
        tv_address = findViewById(R.id.tv_address);
        tv_freight = findViewById(R.id.tv_freight);
        tv_sold = findViewById(R.id.tv_sold);
        item_1 = findViewById(R.id.item_1);
        item_2 = findViewById(R.id.item_2);
        image_pic = findViewById(R.id.image_pic);
        tv_name = findViewById(R.id.tv_name);
        star_evaluation = findViewById(R.id.star_evaluation);
        tv_content = findViewById(R.id.tv_content);
        webView = findViewById(R.id.webView);
        image_shopcart = findViewById(R.id.image_shopcart);
        img_redpoint = findViewById(R.id.img_redpoint);
        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        layout_3 = findViewById(R.id.layout_3);
        add_goods = findViewById(R.id.add_goods);
        flow = findViewById(R.id.flow);
        // Banner pages advance every 3000 ms once start() is called.
        banner.setDelayedTime(3000);
        add_goods.setOnClickListener(this);
        item_1.setOnClickListener(this);
        // Placeholder mark shown before the response; setData replaces it with the latest review's
        // score.
        star_evaluation.setMark(4);
        goodsId = getIntent().getStringExtra("goodsId");
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The page index i is passed as "position", so the photo viewer opens on the
                // tapped image of the same pics list.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("data", pics);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Posts goodsId and the logged-in user's id to the goods detail endpoint. On success setData
     * fills the screen. A response with a non-"0" code only toasts its message, and a null
     * response is ignored.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.goods_detail.getUrl(), map, new NovateUtils.setRequestReturn<MallGoodsDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MallGoodsDetail mallGoodsDetail) {
                if (mallGoodsDetail != null) {
                    if (mallGoodsDetail.getCode().equals("0")) {
                        setData(mallGoodsDetail.getResult());
                    } else {
                        ToastUtils.Toast(mContext, mallGoodsDetail.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills every view from one detail result. The first calls run before the null-guarded click
     * handlers can use the data, because bean and goods are stored here.
     */
    public void setData(MallGoodsDetail.ResultBean resultBean) {
        bean = resultBean;
        // Each call appends one label per review tag to flow and does not remove earlier children.
        setFlow(resultBean.getEvaluateTagList());
        goods = resultBean.getGoods();
        MallGoodsDetail.ResultBean.GoodsEvaluateBean goodsEvaluate = resultBean.getGoodsEvaluate();
        // With no review text, the whole latest-review block is hidden and its name, time and star
        // views are left as they were.
        if (StringUtil.isBlank(goodsEvaluate.getContent())) {
            layout_3.setVisibility(View.GONE);
        } else {
            layout_3.setVisibility(View.VISIBLE);
            // Level name and user name are joined and only the first and last characters are
            // shown. For example, "Gold" + "Lee" gives "GoldLee", which is shown as "G****e".
            String level_name = goodsEvaluate.getLevel_name() + goodsEvaluate.getUser_name();
            if (!StringUtil.isBlank(level_name)) {
                char c = level_name.charAt(0);
                char c2 = level_name.charAt(level_name.length() - 1);
                tv_name.setText(c + "****" + c2);

            }
            ImageLoaderUtils.loadUrl(mContext, goodsEvaluate.getHead_pic(), image_pic);
            tv_time.setText(TimeUtil.getTimeStringType(goodsEvaluate.getCreate_date(), "yyyy-MM-dd HH:mm"));
            tv_content.setText(goodsEvaluate.getContent());
            star_evaluation.setMark(goodsEvaluate.getScore());
        }
        item_1.setLabel("商品评价(" + goods.getTotal_evaluate_count() + ")");
        // goodRate is a fraction turned into a percentage; "0.5" gives 50.0 and the text 好评率50.0%.
        // If it does not parse, the exception is swallowed and the rate text is left unset.
        try {
            double pct = Double.parseDouble(goods.getGoodRate()) * 100;
            item_1.setValueColorNo("好评率" + pct + "%");
        } catch (Exception e) {
        }
        setBanner(goods.getPics());
        tv_money.setText("￥" + goods.getPrice());
        tv_text.setText(goods.getGoods_name());
        tv_address.setText(goods.getDeliver_place());
        tv_freight.setText("运费:" + StringUtil.getIsInteger(goods.getFreight_price()) + "元起");
        tv_sold.setText("已售" + StringUtil.getIsInteger(goods.getSold_count()));
        // The content field is loaded as a page address, not as inline HTML.
        webView.loadUrl(goods.getContent());
    }

    private void setFlow(List<MallGoodsDetail.ResultBean.EvaluateTagListBean> evaluateTagList) {
        for (int i = 0; i < evaluateTagList.size(); i++) {
            TextView tv = buildLabel(evaluateTagList.get(i));
            flow.addView(tv);
        }
    }

    /**
     * The pics string is split into a list that feeds both the banner pages and the photo viewer.
     * Pages are drawn by the home screen's banner view holder, and autoplay starts straight away.
     */
    private void setBanner(String pics) {
        this.pics = (ArrayList) StringUtil.getSplit(pics);
        banner.setPages(this.pics, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new HomeFragment.BannerViewHolder();
            }
        });
        banner.start();
    }

    /**
     * Builds one review-tag chip as "name(count)" in 11 sp text. It has 15 dp side padding and 10
     * dp top and bottom padding on a rounded background.
     */
    private TextView buildLabel(MallGoodsDetail.ResultBean.EvaluateTagListBean label) {
        TextView tv = new TextView(mContext);
        tv.setText(label.getEvaluate_tag_name() + "(" + label.getGoods_evaluate_tag_count() + ")");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv.setPadding((int) dpToPx(15), (int) dpToPx(10), (int) dpToPx(15), (int) dpToPx(10));
        tv.setBackgroundResource(R.drawable.text_round_br);
        tv.setTextColor(getResources().getColor(R.color.c4c4c4));
        return tv;
    }


    /**
     * Converts dp to pixels with the screen density; at density 3.0, 15 dp gives 45 px.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }


    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_goods:
                //商品数据未加载完成
                if (goods == null) {
                    return;
                }
                setAnim(view);
                // The ball animation and the database write run together; the cart icon updates at
                // once, not when the ball lands.
                updateAdd_count(goods, 1);
                break;
            case R.id.item_1:
                if (!ButtonUtils.isFastDoubleClick()) {
                    //商品评价
                    if (bean == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, GoodsEvaluationActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;
            case R.id.layout_1:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Opens customer service with no product card; consultService adds the group
                    // from bean when one is present.
                    consultService(this, "https://8.163.com/", "在线客服", null);
                }
                break;
            case R.id.layout_2:
                if (!ButtonUtils.isFastDoubleClick()) {
                    //购物车
                    ActivityUtils.switchTo((Activity) mContext, MallShopCartActivity.class);

                }
                break;
        }
    }

    /**
     * The ball starts at the horizontal centre of the tapped button and half its height above the
     * button's top edge. For a 200x100 button at window position (600, 1800), the start point is
     * (700, 1750).
     */
    private void setAnim(View view) {//点击加入购物车得到小球所在点坐标
        int[] start_location = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标   
        view.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标） 
        int start_X = start_location[0] + view.getWidth() / 2;
        int start_Y = start_location[1] - view.getHeight() / 2;
        Log.e("444444", "setAnim: " + start_X + "-----" + start_Y);
        ImageView ball = new ImageView(mContext);// 做动画的小球
        ball.setImageResource(R.drawable.ball);// 设置小球的图片
        setAnim(ball, new int[]{start_X, start_Y});// 开始执行动画         
    }

    /**
     * One row is kept per user and product. An existing row has its add_count raised by add, while
     * a new row always starts at 1 and is marked as not a gift. The cart icon is refreshed after
     * either path.
     */
    private void updateAdd_count(MallGoodsDetail.ResultBean.GoodsBean goods, int add) {
        if (isEcho(goods.getGoods_id())) {
            //加了购物车
            MallGoods mallGoods = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId())
            , MallGoodsDao.Properties.Goods_id.eq(goods.getGoods_id())).list().get(0);
            mallGoods.setAdd_count(mallGoods.getAdd_count() + add);
            mDao.update(mallGoods);
        } else {
            //没加入购物车
            MallGoods mallGoods = new MallGoods();
            mallGoods.setGoods_id(goods.getGoods_id());
            mallGoods.setIsGifts("0");
            mallGoods.setGoods_name(goods.getGoods_name());
            mallGoods.setPrice(goods.getPrice());
            mallGoods.setCover_url(goods.getCover_url());
            mallGoods.setAdd_count(1);
            mallGoods.setUserId(JmmConfig.getUser().getUserId());
            mDao.insert(mallGoods);
        }
        // The cart icon and red dot are recomputed from the database after the write.
        refreshPoint();
    }

    /**
     * 商品咨询
     *
     * @param context       上下文
     * @param sourceUrl     咨询来源页链接
     * @param sourceTitle   咨询来源页标题
     * @param productDetail 商品信息
     */
    public void consultService(Context context, String sourceUrl, String sourceTitle, ProductDetail productDetail) {
        try {
            //设定咨询来源
            ConsultSource consultSource = new ConsultSource(sourceUrl, sourceTitle, null);
            consultSource.productDetail = productDetail;
            // When the result names a customer group, the session is routed to that group and
            // starts with the robot. The id is parsed as a double and then cast, so "12.0" becomes
            // 12.
            if (!StringUtil.isBlank(bean.getCustomerGroup().getGroupId())) {
                consultSource.robotFirst = true; //优先访问机器人会话
                consultSource.groupId = (long) Double.parseDouble(bean.getCustomerGroup().getGroupId());
            }
            Unicorn.openServiceActivity(context, "在线客服", consultSource);
        } catch (Exception e) {
            ConsultSource consultSource = new ConsultSource(sourceUrl, sourceTitle, null);
            consultSource.productDetail = productDetail;
            Unicorn.openServiceActivity(context, "在线客服", consultSource);
        }

    }

    //动画开始
    public void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        // Each tap adds a new overlay layer to the decor view for its own ball, removed when it lands.
        anim_mask_layout = createAnimLayout();
        // The layer is kept in a final local so the landing callback removes this tap's own layer
        // even if anim_mask_layout has moved on to a newer tap.
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画所在的ViewGroup中        
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标      
        image_shopcart.getLocationInWindow(end_location);// image_shopcart是那个购物车     
        // Offsets are relative to the start point. For a start of (700, 1750) and a cart at (100,
        // 1800), endX = 100 - 700 - 80 = -680 and endY = 50.
        int endX = end_location[0] - start_location[0] - 80;// 动画位移的X坐标      
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标    
        System.out.println("=====x===" + endX);
        System.out.println("=====y===" + endY);
        //X轴移动
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX / 2, 0, 0);
        // First stage: the ball moves linearly through half the horizontal distance, -340 in the
        // example.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        //Y轴向上移动
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, -250);
        translateAnimationY.setInterpolator(new DecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        //X轴继续移动
        TranslateAnimation translateAnimationY2 = new TranslateAnimation(endX / 2, endX + 100, 0, 0);
        // Second stage: the ball moves on from half the distance to endX + 100, which is -340 to
        // -580 in the example.
        translateAnimationY2.setInterpolator(new LinearInterpolator());
        translateAnimationY2.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY2.setFillAfter(true);
        //Y轴下落到购物车
        TranslateAnimation translateAnimationX2 = new TranslateAnimation(0, 0, -250, endY);
        translateAnimationX2.setInterpolator(new AccelerateInterpolator());
        translateAnimationX2.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX2.setFillAfter(true);
        // Each set combines a horizontal and a vertical move into an arc. Each runs for 150 ms, so
        // a full flight takes 300 ms.
        AnimationSet riseSet = new AnimationSet(false);
        riseSet.setFillAfter(false);
        riseSet.addAnimation(translateAnimationX);
        riseSet.addAnimation(translateAnimationY);
        riseSet.setDuration(150);// 动画的执行时间      
        view.startAnimation(riseSet);
        final AnimationSet fallSet = new AnimationSet(false);
        fallSet.setFillAfter(false);
        fallSet.addAnimation(translateAnimationY2);
        fallSet.addAnimation(translateAnimationX2);
        fallSet.setDuration(150);// 动画的执行时间      
        // The fall set starts only when the rise ends; together they form the arc up and down to
        // the cart.
        riseSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fallSet);
            }
        });
        fallSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden first so it does not reappear at its start position when the
                // fill-less set ends.
                v.setVisibility(View.GONE);
                // The ball's layer leaves the decor view once the flight is over.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                });
            }
        });
    }

    /**
     * Reports whether the current user already has a cart row for this goods id.
     */
    private boolean isEcho(String goodId) {
        List<MallGoods> list1 = mDao.queryBuilder().where(
                MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId())
                , MallGoodsDao.Properties.Goods_id.eq(goodId)).list();
        if (list1.size() > 0) {
            return true;
        }
        return false;
    }

    private ViewGroup anim_mask_layout;//动画层    

    /**
     * Any cart row for the current user, whatever its count, shows the filled cart icon and the
     * red dot.
     */
    private void refreshPoint() {
        List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()))
                .orderAsc(MallGoodsDao.Properties.Id).build().list();
        if (list.size() > 0) {
            image_shopcart.setImageResource(R.drawable.notempty_cart);
            img_redpoint.setVisibility(View.VISIBLE);
        } else {
            image_shopcart.setImageResource(R.drawable.empty_cart);
            img_redpoint.setVisibility(View.GONE);
        }
    }

    /**
     * The full-screen, transparent overlay sits on top of the decor view, so its origin lines up
     * with the window coordinates that getLocationInWindow returns.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // A fixed id near the top of the int range, set on every overlay this method creates.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * Places the ball by setting left and top margins to the start point. In the overlay these
     * margins equal window coordinates, so the ball appears where it was measured.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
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

}
