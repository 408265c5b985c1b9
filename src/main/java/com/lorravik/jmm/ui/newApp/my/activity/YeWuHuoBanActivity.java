/*
 * Shows the current user's partner list beneath a header with two summary lines and an invitation
 * code, loaded page by page from performance_partner with only the user id and page index. Each
 * accepted response rewrites the header lines from its content block, then feeds the user list
 * into the same replace-or-append paging. Pull-to-refresh rewinds to page 0, load-more fetches the
 * next page, and requestSeq lets only the latest request's callbacks touch the views. The copy
 * button puts the user id on the clipboard; row taps open MemberDetailActivity and the search icon
 * opens BusinessPartnerSearchActivity.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.YeWuHuoBanAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.ContentBean;
import com.lorravik.jmm.ui.newApp.my.bean.GsonPartnerInfo;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YeWuHuoBanActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener ,BaseQuickAdapter.OnItemClickListener ,BaseQuickAdapter.RequestLoadMoreListener{
    private ImageView  backImg;
    private ImageView searchPartner;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private  BaseQuickAdapter adapter;
    /**
     * These live in the inflated header layout, not the activity layout, so they are looked up on
     * that view.
     */
    private TextView infoLine1,infoLine2,invitationCode;
    private TextView copyBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ye_wu_huo_ban);

        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);

        initView();
        getData();
    }

    private void initView() {
         backImg = findViewById(R.id.backImg);
         backImg.setOnClickListener(this);
         searchPartner = findViewById(R.id.searchPartner);
         searchPartner.setOnClickListener(this);

         refreshLayout = findViewById(R.id.refreshLayout);
         recyclerView = findViewById(R.id.recyclerView);
         // Inflated with no parent and handed to addHeaderView below, so it scrolls as the first
         // item of the list.
         View view = LayoutInflater.from(this).inflate(R.layout.view_ye_wu_huo_ban_title, null);
         infoLine1= view.findViewById(R.id.infoLine1);
         infoLine2= view.findViewById(R.id.infoLine2);
         invitationCode=view.findViewById(R.id.invitationCode);
         copyBtn=view.findViewById(R.id.copyBtn);
         copyBtn.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        adapter = new YeWuHuoBanAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);

         adapter.addHeaderView(view);
        // The invitation code is the resource prefix followed by the user id, the same id
        // copyOperate copies. It is set once here because it does not depend on any response.
        invitationCode.setText(getResources().getString(R.string.my_jing_xiao_shang_number)+JmmConfig.getUser().getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.searchPartner:
                BusinessPartnerSearchActivity.startThisActivity(this);
                break;
            case R.id.copyBtn:
                copyOperate();
                break;
        }
    }

    private void copyOperate() {

        // getSystemService can return null; in that case an error toast is shown and nothing is
        // copied.
        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("text", JmmConfig.getUser().getUserId()));
            Toast.makeText(this,"已复制到粘贴板",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this,"复制出错",Toast.LENGTH_LONG).show();
        }
    }

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, YeWuHuoBanActivity.class));
    }

    @Override
    public void onRefresh() {
        resetData();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MemberDetailActivity.startThisActivity(this,(PartnerUserInfo) adapter.getData().get(position));

    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    /**
     * Zero-based page index sent as "page"; it advances after each accepted response, and only
     * resetData rewinds it.
     */
    private int curPageNum = 0;
    /**
     * Incremented per request; a response whose captured number no longer matches is ignored.
     */
    private int requestSeq = 0;

    private void resetData() {
        curPageNum = 0;
        adapter.setEnableLoadMore(false);
    }

    /**
     * 业务伙伴数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page",curPageNum+"");
        InsNovate.addSingInfo(map);
        // Example: a load-more goes out as seq 5, then a refresh goes out as seq 6. The seq-5
        // response, arriving after the refresh began, is dropped, so it cannot append old rows to
        // the new list.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.performance_partner.getUrl(), map, new HttpCallBack(GsonPartnerInfo.class) {
            @Override
            public void onFail(String errMsg) {
                if (seq != requestSeq) {
                    return;
                }
                Toast.makeText(YeWuHuoBanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                // On a failure the spinner is stopped and load-more re-enabled whether or not a
                // refresh was running, undoing resetData, and the footer shows its retry state.
                // The page counter does not move, so a retry asks for the same page.
                refreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
            @Override
            public void onSuccess(Object object) {
                if (seq != requestSeq) {
                    return;
                }
                GsonPartnerInfo gsonPartnerInfo = (GsonPartnerInfo) object;

                ContentBean contentBean = gsonPartnerInfo.getContent();
                // huo_ban_content1 is filled with three values and huo_ban_content2 with five, so
                // the argument order must match the placeholders in those resources. This runs for
                // every accepted page, so the header shows the totals from the latest response.
                infoLine1.setText(String.format(getResources().getString(R.string.huo_ban_content1),contentBean.getAllJx(),contentBean.getAllYx(),contentBean.getAllCount()));
                infoLine2.setText(String.format(getResources().getString(R.string.huo_ban_content2),contentBean.getJxAdd(),contentBean.getJxReduce(),contentBean.getYhAdd(),contentBean.getYhReduce(),contentBean.getAllHg()));
                changeRefreshState(gsonPartnerInfo.getUserList(),10);//关闭刷新框架
            }
        });
    }

    /**
     * A page shorter than i is taken as the last. Example with i = 10: page 0 with 10 users
     * replaces the list, calls loadMoreComplete and sets curPageNum to 1; page 1 with 7 users is
     * appended, calls loadMoreEnd and sets curPageNum to 2.
     */
    private void changeRefreshState(List<PartnerUserInfo> userList, int i) {

        boolean endPage = userList.size() < i;
        if (refreshLayout.isRefreshing() || curPageNum == 0) {//刷新数据或者是第一页的时候
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(userList);
            // If the rows do not fill the screen, load-more is switched off so a short first page
            // does not trigger a request at once.
            adapter.disableLoadMoreIfNotFullPage();
        }else {
            adapter.addData(userList);
        }
        if (endPage) {//后面没有数据的情况
            //设置数据数据完成的样式
            adapter.loadMoreEnd();
            curPageNum += 1;
        }else{
            curPageNum += 1;
            adapter.loadMoreComplete();
        }

    }

}
