/*
 * Shows one combo's details fetched from the server and lets the user start buying it. findViews
 * reads the combo id and a hide-buy flag from the launching intent, binds views and calls setView
 * to wire listeners and adapters. initData then posts the combo_detail request, and a successful
 * reply flows into setData, which fills the banner, name, price and goods list. setData also
 * stores the reply bean and the raw price string in fields that the buy button's password dialog
 * reads later, so buying only goes ahead once a reply has arrived. The banner's auto-scroll is
 * started and paused along with the activity lifecycle.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.activity.GoodsDetailActivity;
import com.lorravik.jmm.ui.distributor.bean.ComboDetail;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;
import com.lorravik.jmm.ui.distributor.inventory.adapter.GiftDealersAdapter;
import com.lorravik.jmm.ui.distributor.inventory.adapter.GoodsListAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.lorravik.jmm.utils.GoodsListPasswordDialog;
import com.tamic.novate.Throwable;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the launching intent; when true, the buy button is removed so the page can only be
     * viewed.
     */
    private boolean hideBuyBtn;
    private MZBannerView banner;
    private TextView combo_name;
    private TextView combo_price;
    private TextView add_goods;
    private RecyclerView goods_recycler;
    private RecyclerView gift_recycler;
    private GoodsListAdapter adapter;
    /**
     * Banner image URLs from the latest reply. setData may replace this list object, and the
     * banner click and onResume read whatever it holds at that moment.
     */
    private List<String> pics = new ArrayList<>();
    private String comboId;
    /**
     * Last combo reply. It stays null until combo_detail succeeds, and the buy flow does nothing
     * while it is null.
     */
    private ComboDetail.ResultBean bean;
    /**
     * Raw price string as sent by the server, handed to the password dialog; the price label shows
     * a separately formatted version.
     */
    private String pirce;
    private GiftDealersAdapter giftAdapter;
    private RelativeLayout layout_1;
    private RelativeLayout layout_return;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void findViews() {
        comboId = getIntent().getStringExtra("comboId");
        hideBuyBtn = getIntent().getBooleanExtra("hideBuyBtn", false);
        banner = (MZBannerView) findViewById(R.id.bannerContainer);
        combo_name = (TextView) findViewById(R.id.combo_name);
        combo_price = (TextView) findViewById(R.id.combo_price);
        add_goods = (TextView) findViewById(R.id.add_goods);
        goods_recycler = (RecyclerView) findViewById(R.id.goods_recycler);
        gift_recycler = (RecyclerView) findViewById(R.id.gift_recycler);
        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_return = (RelativeLayout) findViewById(R.id.layout_return);

        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        if (hideBuyBtn) {
            add_goods.setVisibility(View.GONE);
        }

        setView();
    }

    private void setView() {
        add_goods.setOnClickListener(this);
        layout_return.setOnClickListener(this);
        // Returning false from canScrollVertically stops this list from scrolling vertically on
        // its own.
        goods_recycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new GoodsListAdapter();

        goods_recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The double-click guard drops a second tap in quick succession, so one tap opens
                // at most one detail screen.
                if (!ButtonUtils.isFastDoubleClick()) {
                    GoodsListBean bean = (GoodsListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    // The detail screen is keyed by the row's gi_id, passed as goodsIntegralId.
                    intent.putExtra("goodsIntegralId", bean.getGi_id());
                    startActivity(intent);
                }
            }
        });

        gift_recycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        giftAdapter = new GiftDealersAdapter();
        gift_recycler.setAdapter(giftAdapter);

        // Auto-scroll waits 3000 ms between banner pages.
        banner.setDelayedTime(3000);

        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (!ButtonUtils.isFastDoubleClick(R.id.bannerContainer)) {
                    // The images are copied into a new ArrayList because putStringArrayListExtra
                    // takes an ArrayList, and the viewer opens at the tapped page position.
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.addAll(pics);
                    Intent intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("data", imgs);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        combo_detail();
    }

    /**
     * Posts the combo id. Only a reply with code "0" reaches setData; any other code toasts the
     * server message, and a null reply is ignored.
     */
    private void combo_detail() {
        Map<String, Object> map = new HashMap<>();
        map.put("comboId", comboId);
        NovateUtils.getInstance().Post(mContext, Url.combo_detail.getUrl(), map, new NovateUtils.setRequestReturn<ComboDetail>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ComboDetail comboDetail) {
                if (comboDetail != null) {
                    if (comboDetail.getCode().equals("0")) {
                        setData(comboDetail.getResult());
                    } else {
                        ToastUtils.Toast(mContext, comboDetail.getMsg());
                    }
                }
            }
        });
    }

    private void setData(ComboDetail.ResultBean bean) {
        // Old images are dropped first. If the new reply has no pictures, the list stays empty,
        // the banner keeps its earlier pages, and onResume will not restart it.
        pics.clear();
        this.bean = bean;
        if (!StringUtil.isBlank(bean.getCombo().getCombo_pics())) {
            // The picture field is a single string split into a list by StringUtil.stringToList;
            // this replaces the list object rather than filling the cleared one.
            pics = StringUtil.stringToList(bean.getCombo().getCombo_pics());
            if (pics.size() > 0) {
                banner.setPages(pics, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new GoodsDetailActivity.BannerViewHolder();
                    }
                });
                // A single image is shown without auto-scrolling; onResume applies the same rule
                // of more than one image.
                if (pics.size() > 1) {
                    banner.start();
                }
            }
        }

        combo_name.setText(bean.getCombo().getCombo_name());
        // pirce keeps the unformatted price for the dialog, while the label shows it through
        // StringUtil.getIsInteger after a currency sign.
        pirce = bean.getCombo().getCombo_price();
        combo_price.setText("￥" + StringUtil.getIsInteger(bean.getCombo().getCombo_price()));

        List<GoodsListBean> goodsList = bean.getGoodsList();
        // An empty goods list still replaces the adapter data, clearing earlier rows, and an
        // empty-view message is shown in their place.
        if (goodsList.size() == 0) {
            adapter.setNewData(goodsList);
            adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
        } else {
            adapter.setNewData(goodsList);
        }
        if (bean.getGoodsList().size() == 0) {
            layout_1.setVisibility(View.GONE);
        } else {
            layout_1.setVisibility(View.VISIBLE);
            giftAdapter.setNewData(bean.getGoodsList());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                if (!ButtonUtils.isFastDoubleClick(R.id.layout_return)) {
                   finish();
                }
                break;
            case R.id.add_goods:
                if (!ButtonUtils.isFastDoubleClick(R.id.add_goods)) {
                    // The dialog receives the raw price. In its callback, index 0 does nothing,
                    // and index 1 opens SubmitLicationActivity with "0", the entered text and the
                    // stored combo bean.
                    GoodsListPasswordDialog dialog = new GoodsListPasswordDialog(mContext, pirce, new GoodsListPasswordDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String text, int dialog) {
                            switch (dialog) {
                                case 0:
                                    break;
                                case 1:
                                    if (bean != null) {
                                        SubmitLicationActivity.startThisActivity(mContext, "0", text, bean);
                                    }

                                    break;
                            }
                        }
                    });
                    dialog.showDialog();
                    // The dialog's label is set after showDialog, using the formatted price
                    // already shown on the page.
                    dialog.setTextName(combo_price.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts auto-scroll when the page returns to the front, under the same
        // more-than-one-image rule as setData.
        if (banner != null && pics.size() > 1) {
            banner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            // Pausing stops the banner's timer while the page is not in front.
            banner.pause();
        }
    }

    /**
     * Launch helper that fills the two extras findViews reads: the combo id and whether to hide
     * the buy button.
     */
    public static void startThisActivity(Context context, String comboId, boolean hideBuyBtn) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("comboId", comboId);
        intent.putExtra("hideBuyBtn", hideBuyBtn);
        context.startActivity(intent);
    }
}
