/*
 * Shows a paged list of reviews for one product, with a row of tag labels above it that filter the
 * list. The product bean arrives as an intent extra, and findViews builds the header and the
 * labels; building the preselected "全部" label sends the first request. Every load goes through
 * goods_evaluate_list, whether it comes from a label click, pull-to-refresh or the adapter's
 * load-more. That method sends the shared page and evaluateId, and on reply it replaces or appends
 * data and moves page on. requestSeq ensures that only the newest reply changes the list.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.adapter.GoodsEvaluationAdapter;
import com.lorravik.jmm.ui.mall.bean.GoodsEvaluateList;
import com.lorravik.jmm.ui.mall.bean.MallGoodsDetail;
import com.nex3z.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;

public class GoodsEvaluationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipe_view;
    private RecyclerView recyclerview;
    private GoodsEvaluationAdapter adapter;
    private TextView tv_pl;
    private FlowLayout flow;
    /**
     * Product passed in the "bean" extra. When it is absent, no labels are built, goodsId stays
     * null and no request is sent.
     */
    private MallGoodsDetail.ResultBean bean;
    private String goodsId;
    /**
     * Label that is currently highlighted, so the next click can restore its plain background.
     */
    private TextView text;
    /**
     * Tag id sent with every request. The "全部" label sets it to the empty string, which selects no
     * tag.
     */
    private String evaluateId ;
    /**
     * Zero-based page to request next. It is reset to 0 when the filter changes or on refresh, and
     * goes up by one after each successful reply.
     */
    private int page = 0 ;
    /**
     * Number of the latest request sent. Replies to earlier requests are ignored.
     */
    private int requestSeq = 0 ;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_goods_evaluation;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("商品评价");
    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        swipe_view = findViewById(R.id.swipe_view);

        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsEvaluationAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);

        View view = View.inflate(mContext, R.layout.view_goods_evaluation, null);
        flow = view.findViewById(R.id.flow);
        tv_pl = view.findViewById(R.id.tv_pl);
        adapter.addHeaderView(view);

        bean = (MallGoodsDetail.ResultBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            goodsId  = bean.getGoods().getGoods_id();
            setFlow(bean.getEvaluateTagList());
            try {
                // goodRate is a fraction: "0.95" gives 95.0 and the text 好评率95.0%. A null or
                // non-numeric value throws, the exception is swallowed, and tv_pl is left unset.
                double rate = Double.parseDouble(bean.getGoods().getGoodRate()) * 100;
                tv_pl.setText("好评率" + rate + "%");
            } catch (Exception e) {

            }
        }


    }

    private void setFlow(List<MallGoodsDetail.ResultBean.EvaluateTagListBean> list) {
        // The first label carries an empty id and the total count, and it is built selected, which
        // also starts the first load. One unselected label follows for each tag of the product.
        TextView textView = buildLabel("", "全部", bean.getGoods().getTotal_evaluate_count(), true);
        flow.addView(textView);
        for (int i = 0; i < list.size(); i++) {
            TextView textView1 = buildLabel(list.get(i).getEvaluate_tag_id(),
                    list.get(i).getEvaluate_tag_name(), list.get(i).getGoods_evaluate_tag_count(), false);
            flow.addView(textView1);
        }
    }

    /**
     * Label text is the name plus the count in brackets. With b true the label becomes the
     * selected one and loads the list at once; setFlow passes true only for the first label.
     */
    private TextView buildLabel(final String id, String string, String count, boolean b) {
        final TextView textView = new TextView(mContext);
        textView.setText(string + "(" + count + ")");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setPadding((int) dpToPx(15), (int) dpToPx(10), (int) dpToPx(15), (int) dpToPx(10));

        if (b) {
            textView.setBackgroundResource(R.drawable.text_round_60);
            evaluateId = id ;
            text = textView;
            goods_evaluate_list();
        } else {
            textView.setBackgroundResource(R.drawable.text_round_br);
        }
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click moves the highlight, resets to the first page and reloads. Because page
                // is 0, the reply replaces the list instead of appending to it.
                if (text != null) {
                    text.setBackgroundResource(R.drawable.text_round_br);
                }
                textView.setBackgroundResource(R.drawable.text_round_60);
                evaluateId = id;
                page = 0;
                goods_evaluate_list();
                text = textView;
            }
        });
        return textView;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // Keeps the current tag filter and reloads from the first page.
        page = 0 ;
        goods_evaluate_list();
    }

    private void goods_evaluate_list() {
        // Numbering each request lets both callbacks drop a reply that a later request has
        // overtaken. For example, page 2 of the old tag may arrive after page 0 of the new one.
        final int seq = ++requestSeq;
        HashMap map = new HashMap();
        map.put("page", page + "");
        map.put("evaluateId", evaluateId);
        map.put("goodsId", goodsId);
        NovateUtils.getInstance().Post(mContext, Url.goods_evaluate_list.getUrl(), map, new NovateUtils.setRequestReturn<GoodsEvaluateList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
                // Lets the adapter offer load-more again. page was not advanced, so a retry asks
                // for the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(GoodsEvaluateList goodsEvaluateList) {
                if (seq != requestSeq) {
                    return;
                }
                if (goodsEvaluateList != null) {
                    if (goodsEvaluateList.getCode().equals("0")) {
                        List<GoodsEvaluateList.ResultBean.GoodsEvaluateListBean> list = goodsEvaluateList.getResult().getGoodsEvaluateList();
                        // Page 0 replaces the list, even when the result is empty or null. Later
                        // pages append, and an empty later page adds nothing.
                        if ((list == null || list.size() == 0) && page == 0) {
                            adapter.setNewData(list);
                        } else if (page == 0) {
                            adapter.setNewData(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // Fewer than 10 items is treated as the last page. With 10 items, page
                        // goes from 0 to 1 and more can load; 4 items on page 1 end loading and
                        // leave page at 2.
                        if (list == null || list.size() < 10) {
                            adapter.loadMoreEnd();
                            page ++ ;
                        } else {
                            page ++ ;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtils.Toast(mContext, goodsEvaluateList.getMsg());
                        adapter.loadMoreFail();
                    }
                }
                // Runs for any current reply, including a null body or a non-zero code, so the
                // spinner stops in each case.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page left by the previous reply, using the same filter.
        goods_evaluate_list();
    }
}
