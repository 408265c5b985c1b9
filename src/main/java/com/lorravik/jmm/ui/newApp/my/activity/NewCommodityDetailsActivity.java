/*
 * Shows one product's details and lets the user pick a variant, add it to a local cart, buy it or
 * share it. findViews reads the commodity id, activity id and type from the intent. initData then
 * requests the details, using the flash-sale endpoint when type is "6" and the regular one
 * otherwise. The response fills the price, title, media pager, description web view and shelf
 * state. For type "6" it also starts a handler loop that redraws a countdown every second. Variant
 * choice happens in a popup whose adapter callbacks set producBean, which the cart, buy and rob
 * buttons depend on.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsAdapter;
import com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsPopupWindowAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GsonNewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.NewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.ViewPagerBean;
import com.lorravik.jmm.ui.newApp.pay.ActivityShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.shopping.activity.ShoppingCartActivity;
import com.lorravik.jmm.ui.newApp.shopping.bean.GoodsDetailV2;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.CountPicker;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.utils.MonitorScrollView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情（新）
 */
public class NewCommodityDetailsActivity extends BaseActivity implements View.OnClickListener {

    private MonitorScrollView scrollView;
    private ViewPager viewPager;
    private TextView tv_number, tv_money, tv_yunfei, tv_text, tv_xuanze, but_add, but_purchase, but_xuanze, mMiaosha_money, mTv_rob, mTvMiaoshaDay, mTvMiaoshaShi
            , mTvMiaoshaMinter, mTvMiaoshaSecond, mDayBiaozhi;
    private ImageView img_redpoint;
    private WebView webView;
    /**
     * Sellable variants from the response; each carries a pIds key that setContentText matches
     * against the sorted, comma-joined ids of the chosen values.
     */
    private List<GoodsDetailV2.ResultBean.ProductListBean> productList;
    /**
     * Specification groups shown in the popup. After a variant match it is reassigned to the
     * adapter's data, so the next popup is handed that same list.
     */
    private List<GoodsDetailV2.ResultBean.SpecificationListBean> specificationList;
    private GoodsDetailV2.ResultBean.CommodityDetailsBean commodityDetails;
    /**
     * Variant currently chosen. While null, the add, buy and rob buttons open the popup instead of
     * acting.
     */
    private GoodsDetailV2.ResultBean.ProductListBean producBean;
    private RelativeLayout mMianshaGroup;
    private LinearLayout mGroup_state,coachInfoLayout;


    /**
     * Popup views. They are reassigned each time showTimeWindow inflates a new popup, and
     * setContentText writes to whichever popup was opened last.
     */
    private ImageView goods_image;
    private TextView goods_money, goods_content;
    private NewCommodityDetailsPopupWindowAdapter adapter;
    private CountPicker num_picker;
    private NewShoppingCartDao dao;
    /**
     * Intent extras and the request URL. A non-blank type marks an activity purchase, and "6"
     * marks the flash-sale variant of this screen.
     */
    private String commodityId, type, activityId, mUrl;
    /**
     * Cart entry built in getUserInfo only to pass to a pay screen; it is not written to the DAO.
     */
    private NewShoppingCart newShoppingCart;
    private GoodsDetailV2.ResultBean mResult; //秒杀接口返回数据

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_new_commodity_details;
    }

    @Override
    protected void findViews() {
        // The base header is hidden and the layout's own head_layout is handed to StatusBarUtil
        // instead.
        view_head.setVisibility(View.GONE);
        StatusBarUtil.setStatus(mContext,findViewById(R.id.head_layout));
        // The one-argument startThisActivity sets only commodityId, so type and activityId stay
        // null on that path.
        commodityId = getIntent().getStringExtra("commodityId");
        type = getIntent().getStringExtra("type");
        activityId = getIntent().getStringExtra("activityId");

        // The flash-sale views must be found before the type check at the end of this method
        // toggles their visibility.
        mMianshaGroup = findViewById(R.id.mianshaGroup);
        mMiaosha_money = findViewById(R.id.tv_miaosha_money);
        findmiaoshaView();

        scrollView = findViewById(R.id.scrollView);
        viewPager = findViewById(R.id.viewPager);
        tv_number = findViewById(R.id.tv_number);
        mGroup_state = findViewById(R.id.group_state);
        mTv_rob = findViewById(R.id.tv_rob);
        coachInfoLayout = findViewById(R.id.coachInfoLayout);
        tv_money = findViewById(R.id.tv_money);
        tv_text = findViewById(R.id.tv_text);
        tv_xuanze = findViewById(R.id.tv_xuanze);
        but_xuanze = findViewById(R.id.but_xuanze);
        tv_yunfei = findViewById(R.id.tv_yunfei);
        webView = findViewById(R.id.webView);
        img_redpoint = findViewById(R.id.img_redpoint);
        but_add = findViewById(R.id.but_add);
        but_purchase = findViewById(R.id.but_purchase);
        dao = App.getApplication().getNewShoppingCartDao();
        // Fades the info bar from transparent to white as the page scrolls. Scrolling more than
        // 200 px keeps it opaque.
        scrollView.setScrollViewListener(new MonitorScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MonitorScrollView scrollView, int x, int y, int oldx, int oldy) {
                // This test runs first, so y == 200 lands here rather than in the partial-alpha
                // branch.
                if (y >= 200) {
                    try {
                        coachInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (y >= 1 && y <= 200) {
                    try {
                        // The alpha is scaled by y/200. For example, y = 100 with opaque white
                        // gives alpha (int)(255 * 0.5) = 127.
                        coachInfoLayout.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(y * 1.0f) / 200.0f));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        coachInfoLayout.setBackgroundColor(getResources().getColor(R.color.white_0));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        findViewById(R.id.layout_left).setOnClickListener(this);
        findViewById(R.id.layout_right).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        but_xuanze.setOnClickListener(this);
        but_add.setOnClickListener(this);
        but_purchase.setOnClickListener(this);
        mTv_rob.setOnClickListener(this);
        // Any non-blank type greys out and disables add-to-cart, so activity items can only be
        // bought directly. Type "6" also swaps the plain price for the flash-sale group and
        // countdown and hides tv_rob.
        if (!StringUtil.isBlank(type)) {
            but_add.setEnabled(false);
            but_add.setBackgroundColor(getResources().getColor(R.color.color_999999));
            if (type.equals("6")) {
                tv_money.setVisibility(View.GONE);
                mMianshaGroup.setVisibility(View.VISIBLE);
                mGroup_state.setVisibility(View.VISIBLE);
                mTv_rob.setVisibility(View.GONE);
                but_add.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity.
     * Message 11 carries the result as a Serializable under "key". Each handling redraws the
     * countdown and reposts a copy after 1000 ms, giving a once-per-second tick that runs until
     * onDestroy clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                Bundle bundle = msg.getData();
                GoodsDetailV2.ResultBean mResult = (GoodsDetailV2.ResultBean) bundle.getSerializable("key");
                if (mResult != null) {

                    // The end date is turned into a string here and parsed back to a long in
                    // countDown, where it is compared against System.currentTimeMillis() as epoch
                    // milliseconds.
                    countDown(mResult.getActivityInfo().getActivityEndDate() + "");

                    Log.e("timeStringType", "handleMessage: " + TimeUtil.getTimeStringType(mResult.getActivityInfo().getActivityEndDate() + "", "yyyy-MM-dd HH:mm"));
                }
                // The repost happens even when the result is null, so the tick keeps going either
                // way.
                Message message2 = new Message();
                message2.what = 11;
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("key", mResult);
                message2.setData(bundle2);
                sendMessageDelayed(message2, 1000);
            }
        }
    };

    @Override
    protected void initData() {
        // Sets the cart red dot from the local DAO before the network request starts.
        isShow();
        HashMap<String, Object> map = new HashMap<>();
        // Type "6" sends activityId without a city. Every other type, and a null type, sends
        // NewMainActivity.openCityId to the regular detail endpoint. commodityId is added on both
        // paths.
        if (type != null) {
            if (type.equals("6")) {
                mUrl = Url.seckillActivityCommodityInfo.getUrl();
                map.put("activityId", activityId);
            } else {
                map.put("openCityId", NewMainActivity.openCityId);
                mUrl = Url.goods_detail_v2.getUrl();
            }
        } else {
            map.put("openCityId", NewMainActivity.openCityId);
            mUrl = Url.goods_detail_v2.getUrl();
        }
        map.put("commodityId", commodityId);
        NovateUtils.getInstance().Post2(mContext, mUrl, map, new NovateUtils.setRequestReturn<GoodsDetailV2>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(final GoodsDetailV2 detail) {
                // These fields back later clicks. showTimeWindow returns early until productList
                // and specificationList are non-empty.
                mResult = detail.getResult();
                productList = detail.getResult().getProductList();
                specificationList = detail.getResult().getSpecificationList();
                commodityDetails = detail.getResult().getCommodityDetails();
                // Only flash-sale items start the countdown loop. The first message is sent
                // without delay so the timer shows at once.
                if (!StringUtil.isBlank(type)) {
                    if (type.equals("6")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        message.what = 11;
                        bundle.putSerializable("key", mResult);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
                // Any exception while filling views is only printed, so views after the failing
                // call keep their layout defaults.
                try {
                    // Equal formatted prices show one value; otherwise a range is shown. For
                    // example, min 10 and max 25 give "¥10-25". The flash-sale price view gets the
                    // same text.
                    if (StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()).equals(StringUtil.getIsInteger(commodityDetails.getPocpMaxPrice()))) {
                        tv_money.setText("¥" + StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()));
                        mMiaosha_money.setText("¥" + StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()));
                    } else {
                        tv_money.setText("¥" + StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()) + "-" + StringUtil.getIsInteger(commodityDetails.getPocpMaxPrice()));
                        mMiaosha_money.setText("¥" + StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()) + "-" + StringUtil.getIsInteger(commodityDetails.getPocpMaxPrice()));
                    }
                    tv_text.setText(commodityDetails.getCommodityTitle());
                    but_xuanze.setText(commodityDetails.getSpecificationName());
                    // The description field is loaded as a URL, not as inline HTML.
                    webView.loadUrl(commodityDetails.getCommodityDescription());
                    // Pager order is the optional video first (kind "1", with its first-frame
                    // image), then each image split from cpUrls (kind "2"). Index 0 is therefore
                    // the video whenever one exists.
                    ArrayList<ViewPagerBean> list = new ArrayList<>();
                    if (!StringUtil.isBlank(commodityDetails.getVideoUrl())) {
                        list.add(new ViewPagerBean(commodityDetails.getVideoUrl(), commodityDetails.getVideoFirstPic(), "1"));
                    }
                    for (String url : StringUtil.getSplit(commodityDetails.getCpUrls())) {
                        list.add(new ViewPagerBean(url, "", "2"));
                    }
                    viewPager.setAdapter(new NewCommodityDetailsAdapter(mContext, list));
                    viewPager.setCurrentItem(0);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Leaving page 0 pauses the video player. The counter is 1-based; with
                            // one video and three images, index 2 shows "3/4".
                            if (position != 0) {
                                Jzvd.goOnPlayOnPause();
                            }
                            tv_number.setText((position + 1) + "/" + list.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                    // An empty media list shows "1/0".
                    tv_number.setText("1" + "/" + list.size());
                    tv_yunfei.setText(getString(R.string.activity_new_commodity_details_1, StringUtil.getIsInteger(commodityDetails.getFtOvertopPrice())));
                    // isPutaway "0" shows the add and buy buttons. Any other value shows but_xj
                    // and hides both; the popup treats "1" as off the shelf.
                    if (commodityDetails.getIsPutaway().equals("0")) {
                        findViewById(R.id.but_xj).setVisibility(View.GONE);
                        but_add.setVisibility(View.VISIBLE);
                        but_purchase.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.but_xj).setVisibility(View.VISIBLE);
                        but_add.setVisibility(View.GONE);
                        but_purchase.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GoodsDetailV2.ResultBean mResult = this.mResult;
    }


    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video on pause, so playback never continues behind another screen.
        Jzvd.releaseAllVideos();
    }

    /**
     * Keeps the RGB channels and scales only the alpha channel by fraction. Fraction 0 gives full
     * transparency and 1 keeps the original alpha.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onClick(View v) {
        //判断按钮点击
        //双击验证时间
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            // Needs a logged-in user. With no variant chosen it opens the popup; otherwise it adds
            // one unit of the chosen variant.
            case R.id.but_add:
                if (JmmConfig.isLogin()) {
                    if (producBean == null) {
                        showTimeWindow();
                    } else {
                        addDao(producBean, commodityDetails.getCommodityTitle(), commodityDetails.getCommodityWarehouseId(), 1);
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.layout_right:
                // The first listener shares to a WeChat chat, the second to WeChat Moments.
                DialogHelper.newShareDialog((Activity) mContext, new DialogListener() {
                            @Override
                            public void handleMessage() {
                                getYouMeng(SHARE_MEDIA.WEIXIN);
                            }
                        },
                        new DialogListener() {
                            @Override
                            public void handleMessage() {
                                getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        });
                break;
            case R.id.but_xuanze:
                showTimeWindow();
                break;
            // Buying needs login and a chosen variant, and then goes through getUserInfo before
            // any pay screen opens.
            case R.id.but_purchase:
                if (JmmConfig.isLogin()) {
                    if (producBean == null) {
                        showTimeWindow();
                    } else {
                        setShoppingPayActivity(1);
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.layout_2:
                Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            // The rob button behaves exactly like the buy button.
            case R.id.tv_rob:
                if (JmmConfig.isLogin()) {
                    if (producBean == null) {
                        showTimeWindow();
                    } else {
                        setShoppingPayActivity(1);
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
        }

    }


    //添加到数据库
    public void addDao(GoodsDetailV2.ResultBean.ProductListBean productListBean, String commodityName, String commodityWarehouseId, int count) {
        try {
            // The column compared against the variant's product id is matched together with the
            // current user's id. When a row exists, only the first match is updated.
            List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_id.eq(productListBean.getProductId()), NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
            NewShoppingCart shoppingCart;
            if (list.size() == 0) {
                // A new row stores the quantity, the warehouse id and both selection flags as
                // false.
                shoppingCart = new NewShoppingCart(JmmConfig.getUser().getUserId(), commodityId, productListBean.getProductId(), productListBean.getProductUrl(), commodityName, commodityWarehouseId,
                        productListBean.getPocpPrice(), count, productListBean.getProductSpecificationParameterName(), false, false);
                dao.insert(shoppingCart);
            } else {
                shoppingCart = list.get(0);
                shoppingCart.setCommodity_pic(productListBean.getProductUrl());
                shoppingCart.setCommodity_name(commodityName);
                shoppingCart.setUserid(JmmConfig.getUser().getUserId());
                shoppingCart.setCommodity_price(productListBean.getPocpPrice());
                // Quantities accumulate, so a stored 2 plus a count of 3 becomes 5. The warehouse
                // id is not rewritten on update.
                shoppingCart.setCommodity_number(shoppingCart.getCommodity_number() + count);
                shoppingCart.setProductSpecificationPatameterName(productListBean.getProductSpecificationParameterName());
                dao.update(shoppingCart);
            }
            // The toast is inside the try, so it shows only when the insert or update did not
            // throw.
            ToastUtils.Toast(mContext, R.string.activity_new_commodity_details_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure, so the red dot always reflects what is actually stored.
        isShow();
    }

    //弹出选择窗口
    private void showTimeWindow() {
        // Returns silently until the details response has supplied products and specifications, so
        // the buttons that call this do nothing before then.
        if (productList == null || productList.size() == 0) {
            return;
        }
        if (specificationList == null || specificationList.size() == 0) {
            return;
        }
        final View view = LayoutInflater.from(mContext).inflate(R.layout.new_commodity_details_popupwindow, null);
        goods_image = view.findViewById(R.id.goods_image);
        goods_money = view.findViewById(R.id.goods_money);
        goods_content = view.findViewById(R.id.goods_content);
        num_picker = view.findViewById(R.id.num_picker);
        ImageView delete = view.findViewById(R.id.image_delete);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_1);
        TextView goods_add = view.findViewById(R.id.goods_add);
        TextView goods_purchase = view.findViewById(R.id.goods_purchase);
        // Activity items cannot be added to the cart from the popup either.
        if (!StringUtil.isBlank(type)) {
            goods_add.setEnabled(false);
            goods_add.setBackgroundColor(getResources().getColor(R.color.color_999999));
        }
        // Default prompt. It is overwritten below when a variant is already chosen.
        goods_content.setText("请选择" + commodityDetails.getSpecificationName());
        adapter = new NewCommodityDetailsPopupWindowAdapter();
        // Vertical scrolling of the spec list is turned off.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is created per popup, and the callback below is attached after data is set.
        recyclerView.setAdapter(adapter);
        adapter.setNewData(specificationList);

        try {
            // With no variant chosen, the popup always shows a range. Min and max of 10 give
            // "¥10-10", unlike the header, which collapses equal prices.
            if (producBean == null) {
                goods_money.setText("¥" + StringUtil.getIsInteger(commodityDetails.getPocpMinPrice()) + "-" + StringUtil.getIsInteger(commodityDetails.getPocpMaxPrice()));
                ImageLoaderUtils.loadCache(mContext, commodityDetails.getCommodityUrl(), goods_image);
            } else {
                ImageLoaderUtils.loadCache(mContext, producBean.getProductUrl(), goods_image);
                goods_money.setText("¥" + StringUtil.getIsInteger(producBean.getPocpPrice()));
                goods_content.setText("已选：" + producBean.getProductSpecificationParameterName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every selection change in the adapter recomputes the chosen variant through
        // setContentText.
        adapter.setSetOnStateIdentification(new NewCommodityDetailsPopupWindowAdapter.setOnStateIdentification() {
            @Override
            public void OnState(GoodsDetailV2.ResultBean.SpecificationListBean specificationListBean, int position, GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean it) {
                setContentText();
            }
        });
        // Off-shelf items get a changed buy label and a greyed add button. The click listeners
        // below also check isPutaway and do nothing when it is "1".
        if (commodityDetails.getIsPutaway().equals("1")) {
            goods_purchase.setText("该商品已下架");
            goods_purchase.setClickable(false);
            goods_add.setBackground(getResources().getDrawable(R.color.color_9e9e9e));
            goods_add.setClickable(false);
        }
        // Focusable and outside-touchable, with a background drawable set, so tapping outside
        // dismisses the popup.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x70000000));
        popup.setAnimationStyle(R.style.take_photo_anim);
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commodityDetails.getIsPutaway().equals("1")) {
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // An incomplete selection only toasts the missing groups. A complete one adds
                    // the picker's count, then closes the popup and restores the window alpha.
                    if (producBean == null) {
                        setContentTextNo();
                    } else {
                        addDao(producBean, commodityDetails.getCommodityTitle(), commodityDetails.getCommodityWarehouseId(), num_picker.getChooseCount());
                        popup.dismiss();
                        setBackgroundAlpha(1f);
                    }
                }
            }
        });
        goods_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commodityDetails.getIsPutaway().equals("1")) {
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Buys with the picker's count instead of the fixed count of 1 that the screen
                    // buttons use.
                    if (producBean == null) {
                        setContentTextNo();
                    } else {
                        setShoppingPayActivity(num_picker.getChooseCount());
                        popup.dismiss();
                        setBackgroundAlpha(1f);
                    }
                }
            }
        });
        // Every dismissal path, including an outside tap, restores full window opacity.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Dims the activity window while the popup is showing.
        setBackgroundAlpha(0.7f);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Recomputes the chosen variant from the adapter's current selections.
     */
    private void setContentText() {
        // Cleared first, so an incomplete or unmatched selection leaves no variant chosen and the
        // buy and add paths reopen or re-prompt.
        producBean = null;
        StringBuffer sb = new StringBuffer();
        List<GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean> list = new ArrayList<>();

        try {
            // Groups with no chosen value (getBean null) build a prompt such as "请选择颜色 尺码". Chosen
            // values are collected for matching.
            for (GoodsDetailV2.ResultBean.SpecificationListBean itemBean : adapter.getData()) {
                if (itemBean.getBean() == null) {
                    if (StringUtil.isBlank(sb.toString())) {
                        sb.append("请选择");
                        sb.append(itemBean.getSpecificationName());
                    } else {
                        sb.append(" ");
                        sb.append(itemBean.getSpecificationName());
                    }
                } else {
                    list.add(itemBean.getBean());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any missing group wins: the prompt goes to the popup and the screen's spec button, and
        // no match is attempted.
        if (!StringUtil.isBlank(sb.toString())) {
            if (goods_content != null) {
                goods_content.setText(sb.toString());
            }
            // but_xuanze is bound in findViews, so tv_xuanze is updated under the same check.
            if (but_xuanze != null) {
                but_xuanze.setText(sb.toString());
                tv_xuanze.setText(R.string.Choice);
            }
        } else {
            try {
                // Bubble sort by numeric cpId, ascending. A non-numeric id throws
                // NumberFormatException, which the catch below prints, leaving producBean null.
                for (int i = 0; i < list.size() - 1; i++) {
                    //控制多次循环
                    for (int j = 0; j < list.size() - i - 1; j++) {
                        if (Long.parseLong(list.get(j).getCpId()) > Long.parseLong(list.get(j + 1).getCpId())) {
                            GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean s = list.get(j);
                            list.set(j, list.get(j + 1));
                            list.set(j + 1, s);
                        }
                    }
                }

                // Joins the sorted ids with commas. Values with cpIds 30 and 12 give the key
                // "12,30".
                StringBuffer sb1 = new StringBuffer();
                for (GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean itemBean : list) {
                    if (StringUtil.isBlank(sb1.toString())) {
                        sb1.append(itemBean.getCpId());
                    } else {
                        sb1.append(",");
                        sb1.append(itemBean.getCpId());
                    }
                }
                RLog.e("sb_id", sb1.toString());

                // producBean is set to a product only here. If no product matches the key, no
                // product stays selected.
                for (GoodsDetailV2.ResultBean.ProductListBean itemBean : productList) {
                    // Exact string equality, so pIds must use the same ascending, comma-joined
                    // form with no spaces. The first matching product wins.
                    if (sb1.toString().equals(itemBean.getpIds())) {
                        producBean = itemBean;
                        specificationList = adapter.getData();
                        ImageLoaderUtils.loadCache(mContext, itemBean.getProductUrl(), goods_image);
                        goods_money.setText("¥" + StringUtil.getIsInteger(itemBean.getPocpPrice()));
                        goods_content.setText("已选：" + itemBean.getProductSpecificationParameterName());
                        but_xuanze.setText(itemBean.getProductSpecificationParameterName());
                        tv_xuanze.setText(R.string.add_Selected);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the same missing-groups prompt as setContentText but only shows it as a toast. When
     * every group has a value, the toast text is empty.
     */
    private void setContentTextNo() {
        StringBuffer sb = new StringBuffer();
        try {
            for (GoodsDetailV2.ResultBean.SpecificationListBean itemBean : adapter.getData()) {
                if (itemBean.getBean() == null) {
                    if (StringUtil.isBlank(sb.toString())) {
                        sb.append("请选择");
                        sb.append(itemBean.getSpecificationName());
                    } else {
                        sb.append(" ");
                        sb.append(itemBean.getSpecificationName());
                    }
                }
            }
            ToastUtils.Toast(mContext, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup. mContext must be an
     * Activity.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext)
                .getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * Opens the screen for a regular product; type and activityId stay null.
     */
    public static void startThisActivity(Context context, String commodityId) {
        Intent mIntent = new Intent(context, NewCommodityDetailsActivity.class);
        mIntent.putExtra("commodityId", commodityId);
        context.startActivity(mIntent);
    }

    /**
     * Opens the screen for an activity item. Passing type "6" selects the flash-sale endpoint and
     * countdown.
     */
    public static void startThisActivity(Context context, String commodityId, String activityId, String type) {
        Intent mIntent = new Intent(context, NewCommodityDetailsActivity.class);
        mIntent.putExtra("commodityId", commodityId);
        mIntent.putExtra("activityId", activityId);
        mIntent.putExtra("type", type);
        context.startActivity(mIntent);
    }

    //刷新状态
    public void isShow() {
        // Shows the cart red dot when the current user has at least one row not marked invalid.
        // Runs on load and after each addDao.
        List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(false), NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
        if (list.size() == 0) {
            img_redpoint.setVisibility(View.GONE);
        } else {
            img_redpoint.setVisibility(View.VISIBLE);
        }
    }

    //购买
    public void setShoppingPayActivity(int count) {
        // Buying always refreshes the user's role from the server first, and getUserInfo decides
        // where to go.
        getUserInfo(count);
    }

    //分享
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.Toast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast depends on whether the WeChat package is installed.
            if (isWeixinAvilible(mContext)) {
                ToastUtils.Toast(mContext, "分享失败");
            } else {
                ToastUtils.Toast(mContext, "未安装微信，无法分享");
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.Toast(mContext, "分享取消了");
        }
    };

    /**
     * Posts the user id to the user-info endpoint on NovateUtils.Url2, after passing the map
     * through InsNovate.addSingInfo.
     */
    private void getUserInfo(final int number) {
        Map map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_model_user_info.getUrl(), map, new HttpCallBack(GsonNewModelUserInfo.class) {
            @Override
            public void onFail(String failData) {
                Toast.makeText(mContext, failData, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                NewModelUserInfo mNewModelUserInfo = ((GsonNewModelUserInfo) data).getUser();
                User.ResultBean.UserBean userBean = JmmConfig.getUser();
                // The role is stored as a string. "0" sends the user to ApplyYouHuiActivity
                // instead of paying.
                userBean.setSecondPhaseRole(mNewModelUserInfo.getUserSecondPhaseRole() + "");
                JmmConfig.setUser(userBean);
                if (JmmConfig.getUser().getSecondPhaseRole().equals("0")) {
                    ApplyYouHuiActivity.startThisActivity(mContext);
                } else {
                    // Reads producBean, which the callers check is non-null before starting the
                    // request. The quantity comes from the number argument.
                    newShoppingCart = new NewShoppingCart(commodityId, producBean.getProductId(), producBean.getProductUrl(),
                            commodityDetails.getCommodityTitle(), commodityDetails.getCommodityWarehouseId(), producBean.getPocpPrice(),
                            number, producBean.getProductSpecificationParameterName(), false,
                            false);
                    // Activity items go to ActivityShoppingPayActivity with type and activityId.
                    // Regular items go to ShoppingPayActivity with a one-item list and "1".
                    if (!StringUtil.isBlank(type)) {
                        ActivityShoppingPayActivity.startActivity(mContext, "", type, activityId, newShoppingCart, null, "");
                    } else {
                        //立即购买跳转
                        ArrayList<NewShoppingCart> mNewShoppingCart2s = new ArrayList<>();
                        mNewShoppingCart2s.add(newShoppingCart);
                        ShoppingPayActivity.startActivity(mContext, "", "1", mNewShoppingCart2s, "", "");
                    }
                }
            }
        });
    }

    /**
     * Shares the product as a mini-program card with an image, title, description and page path.
     * Returns before the details have loaded.
     */
    private void getYouMeng(SHARE_MEDIA shareMedia) {
        try {
            if (commodityDetails == null) {
                return;
            }
            UMImage image = new UMImage(mContext, commodityDetails.getCommodityUrl());//网络图片
            UMMin umMin = new UMMin("132");
            umMin.setThumb(image);
            umMin.setTitle(commodityDetails.getCommodityTitle());
            umMin.setDescription(getString(R.string.text_string_type_52));
            // The path always carries commodityId and mainType=1036. Activity items also carry
            // activityType and activityId.
            if (StringUtil.isBlank(type)) {
                String path = "pages/goods/index?commodityId=" + commodityId + "&mainType=1036";
                umMin.setPath(path);
            } else {
                String path = "pages/goods/index?commodityId=" + commodityId + "&activityType=" + type + "&activityId=" + activityId + "&mainType=1036";
                umMin.setPath(path);
                Log.e("path", "getYouMeng: " + path);
            }
            //小程序原始ID
            umMin.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
            Config.setMiniPreView();
            new ShareAction((Activity) mContext).withMedia(umMin).setPlatform(shareMedia).setCallback(umShareListener).share();
        } catch (Exception e) {
            // Every sharing exception ends here and is logged under a fixed tag.
            RLog.e("InviteDoctorActivity", "分享报错");
        }
    }

    /**
     * 检查手机上是否安装了微信
     *
     * @return 安装了微信返回true，否则返回false
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks all installed packages and returns on the first exact package-name match. A null
        // list gives false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    //当前时间和未来时间对比
    private void countDown(String time) {
        // The difference between the end time and now is split into whole days, hours, minutes and
        // seconds. For example, 90,061,000 ms gives 1 d 1 h 1 min 1 s.
        long endTime = Long.parseLong(time + "");
        long endTime3 = System.currentTimeMillis();
        long time3 = endTime - endTime3;
        long day = time3 / (24 * 60 * 60 * 1000);
        long hour = (time3 - day * 24 * 60 * 60 * 1000)
                / (60 * 60 * 1000);
        long minute = (time3 - day * 24 * 60 * 60 * 1000 - hour * 60
                * 60 * 1000)
                / (60 * 1000);
        // Seconds are truncated, like the other fields, so they stay within 0-59.
        long second = time3 % (60 * 1000) / 1000;
        //若小于指定的规定时间
        if (time3 <= 0) {
            // Once the end time passes, every field shows "00" and the day views hide. The handler
            // still ticks every second.
            mTvMiaoshaDay.setVisibility(View.GONE);
            mDayBiaozhi.setVisibility(View.GONE);
            mTvMiaoshaSecond.setText("00");
            mTvMiaoshaMinter.setText("00");
            mTvMiaoshaShi.setText("00");
        } else {
            //剩余小时数超过100时显示天数
            if (day * 24 > 100) {
                mTvMiaoshaDay.setVisibility(View.VISIBLE);
                mDayBiaozhi.setVisibility(View.VISIBLE);
                //若天数为2位数 则天数赋值方式
                if (day >= 10) {
                    mTvMiaoshaDay.setText("" + day);
                } else {
                    mTvMiaoshaDay.setText("0" + day);
                }
                if (hour >= 10) {
                    mTvMiaoshaShi.setText("" + hour);
                } else {
                    mTvMiaoshaShi.setText("0" + hour);
                }
            } else {
                mTvMiaoshaDay.setVisibility(View.GONE);
                mDayBiaozhi.setVisibility(View.GONE);
                //不显示天数时，小时数包含天数折算的小时
                if ((day * 24 + hour) >= 10) {
                    mTvMiaoshaShi.setText("" + (day * 24 + hour));
                } else {
                    mTvMiaoshaShi.setText("0" + (day * 24 + hour));
                }
            }
            // Minutes and seconds are zero-padded the same way, so 1 minute 1 second shows "01"
            // and "01".
            if (minute >= 10) {
                mTvMiaoshaMinter.setText("" + minute);
            } else {
                mTvMiaoshaMinter.setText("0" + minute);
            }
            if (second >= 10) {
                mTvMiaoshaSecond.setText("" + second);
            } else {
                mTvMiaoshaSecond.setText("0" + second);
            }
        }
    }

    //秒杀倒计时 TextView
    private void findmiaoshaView() {
        // Must run before any countDown call, which writes to these views without null checks.
        mTvMiaoshaDay = findViewById(R.id.tv_miaosha_day);
        mTvMiaoshaShi = findViewById(R.id.tv_miaosha_shi);
        mTvMiaoshaMinter = findViewById(R.id.tv_miaosha_minter);
        mTvMiaoshaSecond = findViewById(R.id.tv_miaosha_second);
        mDayBiaozhi = findViewById(R.id.day_biaozhi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown loop stops with the activity and no longer posts
        // to destroyed views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
