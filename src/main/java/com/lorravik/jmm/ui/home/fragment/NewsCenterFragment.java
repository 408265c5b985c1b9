/*
 * Shows a paged news list filtered by a type string, with pull-to-refresh and load-more. For type
 * "-1" it also adds a banner carousel as the list header. getInstance sets type through setState,
 * onSaveInstanceState saves it, and onViewCreated reads it back when the field is null.
 * journalism_centre_list pages the list with page as the next page number and requestSeq to drop
 * replies from requests that a newer one has replaced. getBannerData fetches the banners, and
 * setBanner turns them into carousel pages. Tapping a news row or a banner page chooses the screen
 * to open from that item's type string.
 */
package com.lorravik.jmm.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.home.HomeFragment;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.activity.NewsCenterVidoeActivity;
import com.lorravik.jmm.ui.home.adapter.NewsCenterAdapter;
import com.lorravik.jmm.ui.home.bean.GainBanner;
import com.lorravik.jmm.ui.home.bean.JournalismCentreList;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private NewsCenterAdapter adapter;
    private MZBannerView banner;
    /**
     * The banner image paths, in the same order as bannerList. Each call to setBanner rebuilds
     * this list.
     */
    private ArrayList<String> pics;
    /**
     * The list from the last non-empty banner reply. The click handler looks entries up by page
     * position, so this must match the pages last given to banner. It is null until the first such
     * reply.
     */
    private List<GainBanner.ResultBean.BannerListBean> bannerList;
    /**
     * Sent as the "type" of every list request. The value "-1" also enables the banner.
     */
    private String type;
    /**
     * The next page to request. It starts at 0, advances on each reply with code "0", and
     * onRefresh resets it.
     */
    private int page = 0;
    /**
     * The number of the latest list request. Replies carrying an older number are ignored.
     */
    private int requestSeq = 0;
    private SwipeRefreshLayout swipe_view;

    /**
     * type is set through setState and not through arguments, so it survives recreation only
     * through the saved instance state.
     */
    public static NewsCenterFragment getInstance(String type) {
        NewsCenterFragment fragment = new NewsCenterFragment();
        fragment.setState(type);
        return fragment;
    }


    public void setState(String type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated fragment starts with a null type, so the value is saved here and restored in
        // onViewCreated.
        outState.putString("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved value is used only when no type was set directly on this instance.
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
        initView(view);
    }


    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        swipe_view = view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsCenterAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // The list request goes out before the banner branch, with whatever type has been restored
        // by this point.
        journalism_centre_list();
        // With a blank type no banner is built, but the list request above has already been sent
        // with that type.
        if (StringUtil.isBlank(type)) {

        } else {
            if (type.equals("-1")) {
                // The banner layout is inflated without a parent, and addHeaderView places it
                // above the news rows.
                View bannerView = View.inflate(mContext, R.layout.view_news_center_fragment, null);
                banner = (MZBannerView) bannerView.findViewById(R.id.bannerContainer);
                // The carousel has no pages until getBannerData's reply reaches setBanner.
                getBannerData();
                adapter.addHeaderView(bannerView);
                banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        // A tap before any non-empty banner reply finds bannerList null and is
                        // ignored.
                        if (bannerList != null) {
                            GainBanner.ResultBean.BannerListBean bean = bannerList.get(position);
                            // This local variable hides the type field. "0" opens the photo screen
                            // with the image path, "1" opens the web screen with the jump address
                            // and type "1", and "2" opens it with the banner id and type "2". Any
                            // other value does nothing.
                            String type = bean.getBanner_type();
                            if (type.equals("0")) {
                                Intent intent = new Intent(mContext, PhotoActivity.class);
                                intent.putExtra("url", bean.getBanner_path());
                                startActivity(intent);
                            } else if (type.equals("1")) {
                                Intent intent = new Intent(mContext, HomeWebActivity.class);
                                intent.putExtra("url", bean.getBanner_jump_addr());

                                intent.putExtra("title", bean.getBanner_title());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            } else if (type.equals("2")) {
                                Intent intent = new Intent(mContext, HomeWebActivity.class);
                                intent.putExtra("bannerId", bean.getBanner_id());
                                intent.putExtra("title", bean.getBanner_title());
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of type "0" and "2" both open the web screen with the row id, an empty
                // title and type "3". Type "1" opens the video screen with its cover and path, and
                // any other value does nothing.
                JournalismCentreList.ResultBean.JournalismCentreListBean bean = (JournalismCentreList.ResultBean.JournalismCentreListBean) adapter.getData().get(position);
                if (bean.getType().equals("0")) {
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());

                    intent.putExtra("title", "");
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else if (bean.getType().equals("1")) {
                    Intent intent = new Intent(mContext, NewsCenterVidoeActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());
                    intent.putExtra("cover_pic", bean.getCover_pic());
                    intent.putExtra("video_path", bean.getVideo_path());

                    startActivity(intent);
                } else if (bean.getType().equals("2")) {
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());

                    intent.putExtra("title", "");
                    intent.putExtra("type", "3");

                    startActivity(intent);
                }


            }
        });

    }

    private void journalism_centre_list() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // page is sent as a string, for example "0" for the first page.
        map.put("page", "" + page);

        // A refresh sent while a load-more is pending takes a higher number, so the load-more
        // reply is dropped when it arrives.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.journalism_centre_list.getUrl(), map, new NovateUtils.setRequestReturn<JournalismCentreList>() {
            // Load-more is marked failed and the spinner stopped. page is unchanged, so the next
            // load asks for the same page.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                // The message is shown even when the request came from a load-more.
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

            }

            @Override
            public void onNext(JournalismCentreList bean) {
                if (seq != requestSeq) {
                    return;
                }
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        List<JournalismCentreList.ResultBean.JournalismCentreListBean> list = bean.getResult().getJournalismCentreList();
                        // On page 0 the reply replaces the rows, so an empty first page clears old
                        // news. Later pages are appended.
                        if (list.size() == 0 && page == 0) {
                            adapter.setNewData(list);
                        } else if (page == 0) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // a full page of 10 means more may follow
                        if (null == list || list.size() < 10) {
                            adapter.loadMoreEnd();
                            // page also advances on a short page. For example, 4 rows on page 1
                            // set page to 2 and call loadMoreEnd, and a refresh starts again from
                            // 0.
                            page++;
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // The page is not advanced, so a retry asks for the same page.
                        ToastUtils.Toast(mContext, bean.getMsg());
                        adapter.loadMoreFail();
                    }
                }
                // The spinner stops after every accepted reply, including a null bean or an error
                // code.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });


    }


    private void getBannerData() {
        HashMap<String, Object> map = new HashMap<>();

        // Every banner request sends showLocation "1".
        map.put("showLocation", "1");

        NovateUtils.getInstance().Post(mContext, Url.gain_banner.getUrl(), map, new NovateUtils.setRequestReturn<GainBanner>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failed banner request only shows its message, and the banner keeps its current
                // pages.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GainBanner bean) {
                if(bean!=null){
                    if (bean.getCode().equals("0")) {
                        // bannerList and the pages are replaced only for a non-empty list, so an
                        // empty reply leaves the current pages and their list on the banner.
                        List<GainBanner.ResultBean.BannerListBean> newList = bean.getResult().getBannerList();
                        if (newList != null && newList.size() > 0) {
                            bannerList = newList;
                            setBanner(newList);
                        }
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }


            }
        });


    }

    private void setBanner(List<GainBanner.ResultBean.BannerListBean> bannerList) {

        // A fresh list of paths is built on every call, one entry per banner in order, so the page
        // index matches the bannerList index.
        pics = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            pics.add(bannerList.get(i).getBanner_path());
        }
        // setPages gets the image paths and a creator that makes a new
        // HomeFragment.BannerViewHolder for each page.
        banner.setPages(pics, new MZHolderCreator<HomeFragment.BannerViewHolder>() {
            @Override
            public HomeFragment.BannerViewHolder createViewHolder() {
                return new HomeFragment.BannerViewHolder();
            }
        });
        // The carousel is started after its pages are set.
        banner.start();
    }


    @Override
    public void onRefresh() {
        // page is reset before the request so that its reply replaces the rows.
        page = 0;
        journalism_centre_list();
        // The banner is fetched again only for "-1". That is the only case where initView creates
        // banner, and setBanner uses it.
        if("-1".equals(type)){
            getBannerData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in page, which the last successful reply advanced.
        journalism_centre_list();
    }
}
