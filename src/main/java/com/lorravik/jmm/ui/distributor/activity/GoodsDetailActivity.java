/*
 * Shows one points-goods item fetched by the goodsIntegralId intent extra and lets the user add it
 * to a cart kept in a local greenDAO table keyed by user id. The item appears as a picture banner,
 * name, price and a web page of details. getData stores the reply in bean and renders it, and
 * until it arrives the add button does nothing. Each add plays a ball animation from the button on
 * a temporary layer over the decor view, then updates or inserts the cart row. refreshPoint then
 * redraws the cart icon and red dot; it also runs at start and on every resume.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.Goods;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.GoodsDetail;
import com.lorravik.jmm.utils.ActivityUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private MZBannerView banner;
    /**
     * Banner image URLs. setData replaces the whole list, and each banner click copies it into a
     * fresh list for the photo screen.
     */
    private List<String> pics = new ArrayList<>();
    private TextView good_name, good_price, btn_add;
    private WebView web_detail;
    private ImageView img_shopcart;

    /**
     * Cart table obtained from App; every query here filters by the current user id.
     */
    private GoodsDao mDao;
    private ImageView img_redpoint;

    /**
     * Reassigned to a fresh layer on every animation. The listeners capture their own layer in a
     * final local, so overlapping animations each remove the right one.
     */
    private ViewGroup anim_mask_layout;//动画层

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_goodsdetail;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("商品详情");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {

        getData(getIntent().getStringExtra("goodsIntegralId"));

        refreshPoint();


    }

    @Override
    protected void findViews() {

        mDao = App.getApplication().getGoodsDao();

        banner = (MZBannerView) findViewById(R.id.bannerContainer);

        // 设置轮播时间间隔
        banner.setDelayedTime(3000);

        good_name = (TextView) findViewById(R.id.good_name);
        good_price = (TextView) findViewById(R.id.good_price);
        web_detail = (WebView) findViewById(R.id.web_detail);
        img_shopcart = (ImageView) findViewById(R.id.img_shopcart);
        btn_add = (TextView) findViewById(R.id.add_goods);
        img_shopcart.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        img_redpoint = (ImageView) findViewById(R.id.img_redpoint);

        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                // The list is copied at click time, so a later setData replacing pics does not
                // change what the photo screen received.
                ArrayList<String> mList = new ArrayList<>();
                mList.addAll(pics);
                Intent intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("data", mList);
                mContext.startActivity(intent);
            }
        });
    }



    /**
     * Reads every cart row of the current user only to test emptiness. Any row switches to the
     * filled cart icon and shows the red dot; no rows switches back and hides it.
     */
    private void refreshPoint() {
        List<Goods> goods = mDao
                .queryBuilder()
                .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()))
                .orderAsc(GoodsDao.Properties.Id).build().list();

        if (goods.size() > 0) {
            img_shopcart.setImageResource(R.drawable.notempty_cart);
            img_redpoint.setVisibility(View.VISIBLE);
        } else {
            img_shopcart.setImageResource(R.drawable.empty_cart);
            img_redpoint.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_goods:
                // Nothing to add until the detail has loaded.
                if (bean == null) {
                    break;
                }
                // Status "1" picks the two-stage arc in setAnim. The cart row is written right
                // after the animation starts, not when it ends.
                setAnim(v, "1");
                updateAdd_count(bean, 1);
                break;
            case R.id.img_shopcart:
                // The cart screen can change the table; onResume's refreshPoint brings the icon
                // back in line on return.
                ActivityUtils.switchTo((Activity) mContext, ShopCartActivity.class);
                break;
        }

    }

    /**
     * Computes the ball's start point from the clicked view and hands a fresh ball to one of two
     * flights. For example, a button at window position (300, 1000) that is 200 wide and 80 tall
     * gives a start of (400, 960).
     */
    private void setAnim(View view, String status) {
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        view.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标
        int[] end_location = {start_location[0] + view.getWidth() / 2, start_location[1] - view.getHeight() / 2};// 小球的起点：按钮水平中点，上移半个按钮高度
        Log.e("444444", "setAnim: " + end_location[0] + "-----" + end_location[1]);
        ImageView ball = new ImageView(mContext);// 动画的小球
        ball.setImageResource(R.drawable.ball);// 设置小球的图片


        // Only "1" selects the arc; any other status takes the single-stage flight in setAnim2.
        if (status.equals("1")) {
            setAnim(ball, end_location);
        } else {
            setAnim2(ball, end_location);
        }

    }

    /**
     * 动画方法
     */
    public void setAnim(final View v, int[] end_location) {

        // Each call builds a new layer and adds the ball to it before positioning, so
        // addViewToAnimLayout only has to set margins.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层

        final View view = addViewToAnimLayout(anim_mask_layout, v, end_location);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        img_shopcart.getLocationInWindow(endLocation);// 购物车图标的位置


        // 计算位移
        int endX = 0 - end_location[0] + 20;// 动画位移的X坐标
        // The X offset runs from the start point to near the window's left edge and does not use
        // the cart's X; Y is the vertical gap to the cart icon. With start (400, 960) and the cart
        // at y=1200: endX = -400 + 20 = -380 and endY = 240.
        int endY = endLocation[1] - end_location[1];// 动画位移的y坐标

        System.out.println("=====x===" + endX);
        System.out.println("=====y===" + endY);
        // Stage one: X moves linearly to half of endX while Y decelerates 250 px upward; in the
        // example, X ends at -190.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX / 2, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, -250);
        translateAnimationY.setInterpolator(new DecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画次数
        translateAnimationX.setFillAfter(true);

        // Stage two continues from stage one's end. X goes from endX/2 to endX+100 and Y
        // accelerates from -250 down to endY; in the example, X goes from -190 to -280 and Y from
        // -250 to 240.
        TranslateAnimation translateAnimationX2 = new TranslateAnimation(endX / 2, endX + 100, 0, 0);
        translateAnimationX2.setInterpolator(new LinearInterpolator());
        translateAnimationX2.setRepeatCount(0);// 动画次数
        translateAnimationX2.setFillAfter(true);

        TranslateAnimation translateAnimationY2 = new TranslateAnimation(0, 0, -250, endY);
        translateAnimationY2.setInterpolator(new AccelerateInterpolator());
        translateAnimationY2.setRepeatCount(0);// 动画次数
        translateAnimationY2.setFillAfter(true);

        // Two sets are used because the rising and falling halves need different interpolators.
        // setDuration on a set applies its 150 ms to every child.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationX);
        animationSet.addAnimation(translateAnimationY);
        animationSet.setDuration(150);// 动画的执行时间
        // Only the first set is started here; its end listener starts the second, which chains the
        // two stages.
        view.startAnimation(animationSet);


        AnimationSet animationSet2 = new AnimationSet(false);
        animationSet2.setFillAfter(false);
        animationSet2.addAnimation(translateAnimationX2);
        animationSet2.addAnimation(translateAnimationY2);
        animationSet2.setDuration(150);// 动画的执行时间


        // 动画监听事件
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationSet2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden first. The layer removal is posted so the view tree is not
                // changed from inside the animation callback that is still running.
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
     * 动画方法
     */
    public void setAnim2(final View v, int[] end_location) {

        // Single-stage variant: one 500 ms flight with linear X and accelerating Y. With the same
        // start (400, 960), endX = -400 + 50 = -350, so X goes from 0 to -270 (endX + 80) while Y
        // falls by the gap to the cart.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层

        final View view = addViewToAnimLayout(anim_mask_layout, v, end_location);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        img_shopcart.getLocationInWindow(endLocation);// 购物车图标的位置


        // 计算位移
        int endX = 0 - end_location[0] + 50;// 动画位移的X坐标
        int endY = endLocation[1] - end_location[1];// 动画位移的y坐标

        System.out.println("=====x===" + endX);
        System.out.println("=====y===" + endY);
        TranslateAnimation translateAnimationX2 = new TranslateAnimation(0, endX + 80, 0, 0);
        translateAnimationX2.setInterpolator(new LinearInterpolator());
        translateAnimationX2.setRepeatCount(0);// 动画次数
        translateAnimationX2.setFillAfter(true);

        TranslateAnimation translateAnimationY2 = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY2.setInterpolator(new AccelerateInterpolator());
        translateAnimationY2.setRepeatCount(0);// 动画次数
        translateAnimationX2.setFillAfter(true);


        AnimationSet animationSet2 = new AnimationSet(false);
        animationSet2.setFillAfter(false);
        animationSet2.addAnimation(translateAnimationX2);
        animationSet2.addAnimation(translateAnimationY2);
        animationSet2.setDuration(500);// 动画的执行时间

        view.startAnimation(animationSet2);

        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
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
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Adds a full-screen transparent LinearLayout directly to the window's decor view, so the
        // ball can fly above every view in the content layout. Each call adds a new layer, which
        // the animation's end listener removes.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置小球在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Positions the ball by left and top margins inside the full-screen layer. Because the
        // layer fills the decor view from its origin, these margins match the getLocationInWindow
        // coordinates. The same view is returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * True when the current user already has a cart row for this goods id; greenDAO's QueryBuilder
     * combines the two where calls with AND.
     */
    private boolean isEcho(String goodsIntegralId) {
        List<Goods> goods = mDao
                .queryBuilder()
                .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()))
                .where(GoodsDao.Properties.GoodsIntegralId.eq(goodsIntegralId)).list();
        return goods.size() > 0;
    }

    private void updateAdd_count(GoodsDetail.ResultBean.GoodsIntegralBean bean, int count) {
        // An existing row gets count added to its add_count and is updated. A new row copies the
        // display fields from bean and starts at 1, whatever count is.
        if (isEcho(bean.getGoodsIntegralId())) {
            // get(0) is reached only after isEcho found at least one matching row; if several
            // match, the first returned takes the increment.
            Goods model = mDao.queryBuilder().where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(bean.getGoodsIntegralId())).list().get(0);
            model.setAdd_count(model.getAdd_count() + count);
            mDao.update(model);
        } else {
            Goods good = new Goods();
            good.setGoodsIntegralId(bean.getGoodsIntegralId());
            good.setGoodsIntegralName(bean.getGoodsIntegralName());
            good.setInteralPerBox(bean.getInteralPerBox());
            good.setPicCover(bean.getPicCover());
            good.setUserId(JmmConfig.getUser().getUserId());
            good.setSoldCount(bean.getSoldCount());
            good.setAdd_count(1);
            good.setDeductionSequence(bean.getDeductionSequence());
            mDao.insert(good);
        }

        // Redraws the cart icon right away, so the red dot appears after the first add.
        refreshPoint();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay stops while the screen is hidden and restarts in onResume.
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null){
            banner.start();
        }

        // Refreshing here picks up cart changes made in ShopCartActivity while this screen was
        // paused.
        refreshPoint();
    }


    /**
     * Posts the user id and goods id to the detail endpoint. On code "0" the goods bean is kept
     * for the add button and rendered; any other code shows the server message, and a null reply
     * is ignored.
     */
    private void getData(String goodsIntegralId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("goodsIntegralId", goodsIntegralId);
        NovateUtils.getInstance().Post(mContext, Url.goodsIntegral_detail.getUrl(), params, new NovateUtils.setRequestReturn<GoodsDetail>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GoodsDetail detail) {
                if (detail != null) {
                    if (detail.getCode().equals("0")) {
                        bean = detail.getResult().getGoodsIntegral();
                        setData(detail.getResult().getGoodsIntegral());

                    } else {
                        ToastUtils.Toast(mContext, detail.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Set only by a successful getData reply and read by the add button's cart write.
     */
    private GoodsDetail.ResultBean.GoodsIntegralBean bean;

    /**
     * 展示商品详情
     */
    private void setData(GoodsDetail.ResultBean.GoodsIntegralBean bean) {

        // pics is cleared, then replaced by the parsed list only when the pics string is not
        // blank. The banner gets pages only for a non-empty list, and autoplay starts only with
        // two or more pictures, so a single image stays still.
        pics.clear();
        if (!StringUtil.isBlank(bean.getPics())) {
            pics = StringUtil.stringToList(bean.getPics());
            if (pics.size() > 0) {
                banner.setPages(pics, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                if (pics.size() > 1) {
                    banner.start();
                }

            }
        }

        good_name.setText(bean.getGoodsIntegralName());
        // The price shows getInteralPerBox after a currency sign, and the web view loads
        // getPicDetail as a URL.
        good_price.setText("￥" + bean.getInteralPerBox());
        web_detail.loadUrl(bean.getPicDetail());

    }


    /**
     * Banner page holder: createView inflates banner_item and keeps its image view, and onBind
     * loads each picture URL into that view.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            ImageLoaderUtils.loadUrl(context, data, mImageView);
        }
    }
}
