/*
 * Builds the home screen: an image banner, a fixed grid of up to eight category shortcuts, a
 * horizontal row of category tabs and a two-column goods list that pages by 20 items, plus
 * shortcut entries that open other screens. init wires all views and starts the category and
 * banner requests. When categories arrive, the first one becomes the selected tab and its first
 * page of goods is loaded. typeId and page are shared by tab clicks, load-more and the goods
 * response, which compares them with the values captured at request time to drop outdated replies.
 */
package com.lorravik.jmm.ui.newApp.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.DensityUtil;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.NewJZDActivity;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.home.bean.New2HomeBanner;
import com.lorravik.jmm.ui.home.bean.TelephoneInfo;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.HomeActivityListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.SeckillActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.UserNoticeActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.NewHomeGoodsListAdapter;
import com.lorravik.jmm.ui.newApp.home.adapter.NewHomeImageAdapter;
import com.lorravik.jmm.ui.newApp.home.adapter.NewHomeTypeAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.NewGetCategoryList;
import com.lorravik.jmm.ui.newApp.home.mode.TypeGoodsList;
import com.lorravik.jmm.ui.newApp.my.activity.CommonProblemListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ProductAuthorizationInquiryActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ProductIntroductionActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.lorravik.jmm.utils.SpacesItemDecoration;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseLazyLoadFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {


    /**
     * Horizontal tab row; tapping a tab reloads the goods list for that category.
     */
    private RecyclerView recycler_type;
    private RecyclerView recycler_list;
    private NewHomeTypeAdapter typeAdapter;
    /**
     * Four-column grid showing at most the first eight categories, each opening its own goods list
     * screen.
     */
    private RecyclerView recycler_image;
    private NewHomeImageAdapter imageAdapter;
    private NewHomeGoodsListAdapter listAdapter;
    private LinearLayoutManager layout;
    /**
     * Category id of the selected tab; null until the category list has loaded.
     */
    private String typeId;
    private Banner banner;
    /**
     * Kept for banner clicks, which index into it with the position the banner reports.
     */
    private List<New2HomeBanner.ResultBean.BannerListBean> bannerList;
    /**
     * Picture URLs handed to the banner in the same order as bannerList; cleared and refilled on
     * each setBanner.
     */
    private ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void loadData() {
    }

    /**
     * Next goods page to request for the selected tab; set back to 0 on a tab change and raised
     * only after a full page of 20.
     */
    private int page = 0;
    private boolean aBoolean = true;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void init() {

        findViewById(R.id.backImg).setOnClickListener(this);
        findViewById(R.id.searchLayout).setOnClickListener(this);
        banner = (Banner) findViewById(R.id.xbanner);
        findViewById(R.id.xbanner).setOnClickListener(this);
        StatusBarUtil.setStatus(mContext, findViewById(R.id.layout_home));
        recycler_image = (RecyclerView) findViewById(R.id.recycler_image);
        // Scrolling is turned off in both directions so the grid lays out all its cells inside the
        // surrounding layout; eight categories fill two rows of four.
        recycler_image.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imageAdapter = new NewHomeImageAdapter();
        recycler_image.setAdapter(imageAdapter);
        recycler_type = (RecyclerView) findViewById(R.id.recycler_type);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_type.setLayoutManager(layout);
        typeAdapter = new NewHomeTypeAdapter();
        recycler_type.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is told the tapped position and all tabs are redrawn so the
                // selection highlight moves.
                typeAdapter.setPosition(position);
                typeAdapter.notifyDataSetChanged();
                NewGetCategoryList.ResultBean.CategoryListBean item = typeAdapter.getItem(position);
                typeId = item.getCategoryId();
                // Resetting to page 0 makes the response replace the list instead of appending to
                // it.
                page = 0;
                getData();
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewGetCategoryList.ResultBean.CategoryListBean item = imageAdapter.getItem(position);
                TypeGoodListActivity.startThisActivity(mContext, item.getCategoryName(), item.getCategoryId());
            }
        });
        recycler_list.setLayoutManager(new GridLayoutManager(mContext, 2));
        listAdapter = new NewHomeGoodsListAdapter();
        recycler_list.setAdapter(listAdapter);
        listAdapter.setOnLoadMoreListener(this, recycler_list);
        // The 15 dp spacing is converted to pixels for the current screen density.
        recycler_list.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), false));
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps in quick succession are ignored so the detail screen is not opened
                // twice.
                if (ButtonUtils.isFastDoubleClick(position)) {
                    return;
                }
                TypeGoodsList.ResultBean.CommodityListBean item = listAdapter.getItem(position);
                NewCommodityDetailsActivity.startThisActivity(mContext, item.getCommodityId());
            }
        });
        // The goods list is not requested here; it waits for the category response, which supplies
        // the first typeId.
        newGetCategoryList();
        findViewById(R.id.layout_1).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        findViewById(R.id.layout_3).setOnClickListener(this);
        findViewById(R.id.layout_4).setOnClickListener(this);
        findViewById(R.id.layout_5).setOnClickListener(this);
        findViewById(R.id.layout_6).setOnClickListener(this);
        findViewById(R.id.layout_7).setOnClickListener(this);
        findViewById(R.id.layout_8).setOnClickListener(this);
        findViewById(R.id.layout_9).setOnClickListener(this);
        findViewById(R.id.layout_10).setOnClickListener(this);
        findViewById(R.id.miaosha).setOnClickListener(this);
        // Runs independently of the category request, so the banner and the categories may arrive
        // in either order.
        getBannerData();
    }

    /**
     * Requests all categories and feeds the same list to both the tabs and the grid.
     */
    private void newGetCategoryList() {
        HashMap<String, Object> map = new HashMap<>();
        NovateUtils.getInstance().Post2(mContext, Url.newGetCategoryList.getUrl(), map, new NovateUtils.setRequestReturn<NewGetCategoryList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(NewGetCategoryList newGetCategoryList) {
                typeAdapter.setNewData(newGetCategoryList.getResult().getCategoryList());
                List<NewGetCategoryList.ResultBean.CategoryListBean> categoryList = newGetCategoryList.getResult().getCategoryList();
                // Example: 12 categories give 12 tabs but only 8 grid cells; subList is a view
                // over the same list, not a copy.
                if (categoryList.size() > 8) {
                    imageAdapter.setNewData(categoryList.subList(0, 8));
                } else {
                    imageAdapter.setNewData(categoryList);
                }
                // With no categories, no goods request is made and typeId stays null.
                if (categoryList.size() != 0) {
                    typeId = categoryList.get(0).getCategoryId();
                    page = 0;
                    getData();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                getActivity().finish();
                break;
            case R.id.searchLayout:
                TypeGoodListActivity.startThisActivity(getContext(), true);
                break;
            case R.id.layout_1://惊喜活动
                // The entries for layout_1, layout_5 to layout_8 and miaosha require a login;
                // otherwise LoginActivity is opened instead.
                if (JmmConfig.isLogin()){
                    // The second argument is passed through unchanged: empty here and a one-digit
                    // string for the other activity entries.
                    HomeActivityListActivity.startThisActivity(mContext, "", "惊喜活动");
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.layout_2://用户须知
                ActivityUtils.switchTo((Activity) mContext, UserNoticeActivity.class);
                break;
            case R.id.layout_3://常见问题
                CommonProblemListActivity.startThisActivity(mContext);
                break;
            case R.id.layout_4://产品介绍
                ProductIntroductionActivity.startThisActivity(mContext);
                break;
            case R.id.layout_5://产品特惠
                if (JmmConfig.isLogin()){
                    HomeActivityListActivity.startThisActivity(mContext, "2", "产品特惠");
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.layout_6://超值换购
                if (JmmConfig.isLogin()){
                    HomeActivityListActivity.startThisActivity(mContext, "3", "超值换购");
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.layout_7://下单立减
                if (JmmConfig.isLogin()){
                    HomeActivityListActivity.startThisActivity(mContext, "4", "下单立减");
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.layout_8://买赠促销
                if (JmmConfig.isLogin()){
                    HomeActivityListActivity.startThisActivity(mContext, "1", "买赠促销");
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.layout_9://产品授权查询
                ProductAuthorizationInquiryActivity.startThisActivity(mContext);
                break;
            case R.id.layout_10://咨询电话
                // The number is fetched from the server each time the entry is tapped.
                getPhoneNum();
                break;
            case R.id.miaosha://秒杀
                if (JmmConfig.isLogin()){
                    SeckillActivity.startActivity(mContext);
                }else {
                    ActivityUtils.switchTo(getActivity(), LoginActivity.class);
                }
                break;
        }
    }

    private void getPhoneNum(){
        final Map<String, Object> map = new HashMap<>();
        // Built from NovateUtils.Url plus a fixed path instead of an entry in Url like the other
        // requests; the request sends no parameters.
        InsNovate.getNovate().rxPost(NovateUtils.Url + "index/consulting_service_tel", map, new HttpCallBack(TelephoneInfo.class) {
            @Override
            public void onFail(String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(final Object o) {
                final String tel  = ((TelephoneInfo)o).getTel();
                // The dialog shows the fetched number, and its listener reports which button was
                // pressed through flag.
                NewPromptDialog dialog = new NewPromptDialog(mContext, "请拨打咨询电话："+tel, new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String type, int flag) {
                        switch (flag) {
                            case 0:   //取消操作
                                break;
                            // Only flag 1 acts; flag 0 and any other value close the dialog
                            // without dialing.
                            case 1: //确认操作
                                try {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself.
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + tel));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // Any failure to start the dialer, for example when no app
                                    // handles the intent, ends here with a message instead of a
                                    // crash.
                                    ToastUtils.Toast(mContext,"暂时没有电话号");
                                }
                                break;
                        }

                    }
                });
                dialog.showDialog();
                // The confirm button label is set after the dialog is shown.
                dialog.setTextSureBtn("拨打");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the current page, which was already raised after the last full page.
        getData();
    }

    private void getData() {
        // typeId and page are captured so the response can tell whether the user has since
        // switched tabs or another page has already been handled.
        final String requestTypeId = typeId;
        final int requestPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", typeId);
        map.put("page", page + "");
        // The page size of 20 sent here must match the check below that decides whether more pages
        // exist.
        map.put("pageSize", "20");
        map.put("openCityId", NewMainActivity.openCityId);
        NovateUtils.getInstance().Post2(mContext, Url.type_goods_list.getUrl(), map, new NovateUtils.setRequestReturn<TypeGoodsList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                // Lets the adapter show its retry footer for a failed load-more.
                listAdapter.loadMoreFail();
            }

            @Override
            public void onNext(TypeGoodsList typeGoodsList) {
                // A response for a tab or page that is no longer current is dropped.
                if (requestPage != page || !String.valueOf(requestTypeId).equals(String.valueOf(typeId))) {
                    return;
                }
                List<TypeGoodsList.ResultBean.CommodityListBean> commodityList = typeGoodsList.getResult().getCommodityList();
                // An empty first page clears the list and shows the no-goods view; an empty later
                // page leaves the list as it is.
                if (commodityList.size() == 0 && page == 0) {
                    listAdapter.setNewData(commodityList);
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(getContext(), "暂无商品"));
                } else {
                    if (page == 0) {
                        listAdapter.setNewData(commodityList);
                    } else {
                        listAdapter.addData(commodityList);
                    }
                }
                // Example: 20 items on page 0 raise page to 1 and allow another load; a later
                // reply of 7 items is appended and ends paging without raising page.
                if (commodityList.size() < 20) {
                    listAdapter.loadMoreEnd();
                } else {
                    page++;
                    listAdapter.loadMoreComplete();
                }


            }
        });
    }

    /**
     * Returns the same color with only its alpha scaled by fraction, keeping red, green and blue.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Example: alpha 255 with fraction 0.5 gives 127.5, which the int cast truncates to 127.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    private void getBannerData() {
        HashMap<String, Object> map = new HashMap<>();
        // Requests the banner list with type 0; a code of "0" in the reply is treated as success.
        map.put("type", "0");
        NovateUtils.getInstance().Post2(mContext, Url.selectBannerList.getUrl(), map, new NovateUtils.setRequestReturn<New2HomeBanner>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(New2HomeBanner homeBanner) {
                // A null reply is ignored, and a non-zero code shows the server message instead of
                // touching the banner.
                if (homeBanner != null) {
                    if (homeBanner.getCode().equals("0")) {
                        bannerList = homeBanner.getResult().getBannerList();
                        setBanner(bannerList);
                    } else {
                        ToastUtils.Toast(mContext, homeBanner.getMsg());
                    }
                }

            }
        });
    }

    private void setBanner(List<New2HomeBanner.ResultBean.BannerListBean> bannerList) {
        // Cleared first so that a second call does not add pictures to those already shown.
        pics.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            pics.add(bannerList.get(i).getPicUrl());
        }
        banner.setImages(pics);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide falls back to default_img when a picture fails to load.
                Glide.with(context).load((String) path).error(R.drawable.default_img).into(imageView);
            }
        });
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // start is called last, after the images, loader, delay and listener have been set, with
        // pictures changing every 3000 ms.
        banner.setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // A click before the banner list has loaded does nothing.
        if (bannerList != null) {
            // Banner type 0 opens the picture full screen; any other type opens NewJZDActivity
            // with both the picture and the video path.
            if (bannerList.get(position).getBannerType() == 0) {
                String url = bannerList.get(position).getPicUrl();
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, NewJZDActivity.class);
                intent.putExtra("Picurl", bannerList.get(position).getPicUrl());
                intent.putExtra("VideoPath", bannerList.get(position).getVideoPath());
                startActivity(intent);
            }
        }
    }

}
