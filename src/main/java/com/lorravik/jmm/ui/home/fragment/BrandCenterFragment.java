/*
 * Shows one brand-centre page in one of two modes, picked by the state string given to
 * getInstance. When state is "1", it fills a list with categories fetched from the server and
 * opens each tapped item in HomeWebActivity. For any other state, it hides the list and loads a
 * signed web page whose type parameter is that state. The state must be set before the view is
 * built.
 */
package com.lorravik.jmm.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.adapter.BrandCenterAdapter;
import com.lorravik.jmm.ui.home.bean.ProductIntroduCecategoryList;

import java.util.HashMap;

/**
 * Describe: 品牌中心
 */
public class BrandCenterFragment extends BaseFragment {


    private WebView webView;
    private RecyclerView recyclerview;
    private BrandCenterAdapter adapter;
    /**
     * Selects the mode: "1" means the native list, and anything else is sent as the page type in
     * the web URL.
     */
    private String state;

    public static BrandCenterFragment getInstance(String state) {
        BrandCenterFragment brandCenterFragment = new BrandCenterFragment();
        brandCenterFragment.setState(state);
        return brandCenterFragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the state lets onViewCreated recover it when the fragment is rebuilt without
        // going through getInstance.
        outState.putString("state", state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field takes priority over the bundle; the saved value is read back only when nothing
        // set the field, as when the system recreates the fragment through its no-argument
        // constructor.
        if (state == null && savedInstanceState != null) {
            state = savedInstanceState.getString("state");
        }
        initView(view);
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Each branch makes exactly one of the two views visible, so the layout never shows both
        // at once.
        if (state.equals("1")) {
            webView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            adapter = new BrandCenterAdapter();
            recyclerview.setAdapter(adapter);
            product_introdu_cecategory_list();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Taps that ButtonUtils reports as a fast double click are dropped, which
                    // avoids stacking copies of the same page.
                    if (!ButtonUtils.isFastDoubleClick()) {
                        ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean
                                productIntroduCecategoryListBean = (ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean)
                                baseQuickAdapter.getData().get(position);
                        Intent intent = new Intent(mContext, HomeWebActivity.class);
                        // The item's pic_id is passed as the url extra and pic_name as the title,
                        // together with a fixed type of "5".
                        intent.putExtra("url", productIntroduCecategoryListBean.getPic_id());
                        intent.putExtra("title", productIntroduCecategoryListBean.getPic_name());
                        intent.putExtra("type", "5");
                        startActivity(intent);
                    }
                }
            });
        } else {
            webView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            ArrayMap<String, String> map = new ArrayMap<>();
            // the signed timestamp must be the one sent in the url
            String timestamp = StringUtil.getTimeStame();
            map.put("type", state);
            map.put("timestamp", timestamp);
            // The signature covers only the type and timestamp entries, so any extra query
            // parameter added to the URL without also going into this map would not be signed.
            String toStringSign = SignUtil.parseToStringSign(map);
            String url;
            // For a state of "2", the result is the NovateUtils base URL followed by
            // h5/brandCentreDetail?type=2&timestamp=<t>&sign=<s>.
            url = NovateUtils.Url + "h5/brandCentreDetail?type=" + state +
                    "&timestamp=" + timestamp + "&sign=" + toStringSign;
            RLog.e("BrandCenterFragment", url);
            webView.loadUrl(url);
        }
    }

    /**
     * Posts with no parameters. On code "0", the whole adapter list is replaced with the returned
     * categories; on any other code, the server message is toasted; a null reply is ignored.
     */
    private void product_introdu_cecategory_list() {
        HashMap<String, Object> params = new HashMap<>();
        NovateUtils.getInstance().Post(mContext, Url.product_introdu_cecategory_list.getUrl(), params,
                new NovateUtils.setRequestReturn<ProductIntroduCecategoryList>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A failure only shows the error text, and the list keeps whatever it
                        // already held.
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ProductIntroduCecategoryList productIntroduCecategoryList) {
                        if (productIntroduCecategoryList != null) {
                            if (productIntroduCecategoryList.getCode().equals("0")) {
                                adapter.setNewData(productIntroduCecategoryList.getResult().getProductIntroduCecategoryList());
                            } else {
                                ToastUtils.Toast(mContext, productIntroduCecategoryList.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brandcenter, container, false);
    }
}
