/*
 * Shows the signed-in user's upgrade records as a paged list with pull-to-refresh and load-more.
 * Every fetch posts the user id and the page field. initData and onRefresh reset page to 0, each
 * handled reply advances it, and a load-more request sends the current value. A sequence counter
 * tags each request so that only the newest request's callbacks touch the adapter and the refresh
 * spinner. Page 0 replaces the list, later pages append, and a reply of fewer than 10 records
 * stops further loading.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.UpgradeRecordListAdapter;
import com.lorravik.jmm.ui.distributor.bean.UpgradeRecordInfo;
import com.lorravik.jmm.ui.distributor.bean.UpgradeRecordObject;

import java.util.HashMap;
import java.util.List;

/**
 * @description <升级记录></>
 */
public class UpgradeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
	private RecyclerView recyclerview;
	private SwipeRefreshLayout swipe_view;
	private UpgradeRecordListAdapter adapter;
	/**
	 * Zero-based index of the next page to request.
	 */
	private int page = 0;
	/**
	 * Request counter. Each callback compares its captured value with this one and returns early
	 * if a newer request has started. For example, a load-more sent as 3 is overtaken by a refresh
	 * sent as 4, so the load-more reply is ignored.
	 */
	private int requestSeq = 0;
	@Override
	protected int setLayoutRes() {
		return R.layout.activity_upgrade_record;
	}
	
	@Override
	protected boolean isShowTitleView() {
		return true;
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		commonTitleView.setTitle("升级记录");
	}
	
	@Override
	protected void findViews() {
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
		swipe_view.setColorSchemeResources(R.color.mainColor);
		swipe_view.setOnRefreshListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerview.setLayoutManager(layoutManager);
		adapter = new UpgradeRecordListAdapter();
		recyclerview.setAdapter(adapter);
		// Lets the adapter call onLoadMoreRequested when the list scrolls to its end.
		adapter.setOnLoadMoreListener(this,recyclerview);
	}

	@Override
	protected void initData() {
		page = 0;
		getUpgrade_record_list();
	}

	private void getUpgrade_record_list() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", JmmConfig.getUser().getUserId());
		// The page is sent as text, e.g. "0" for the first request.
		map.put("page", page + "");
		// Pre-increment means seq equals requestSeq until another request is made.
		final int seq = ++requestSeq;
		NovateUtils.getInstance().Post(mContext, Url.upgrade_record_list_new.getUrl(), map, new NovateUtils.setRequestReturn<UpgradeRecordObject>() {
			@Override
			public void onError(com.tamic.novate.Throwable e) {
				if (seq != requestSeq) {
					return;
				}
				ToastUtils.Toast(mContext, e.getMessage());
				// loadMoreFail lets the user retry loading, and the spinner is stopped so a failed
				// refresh doesn't keep spinning.
				adapter.loadMoreFail();
				if (swipe_view != null && swipe_view.isRefreshing()) {
					swipe_view.setRefreshing(false);
				}
			}

			@Override
			public void onNext(UpgradeRecordObject data) {
				if (seq != requestSeq) {
					return;
				}
				if (data != null) {
					if (data.getCode().equals("0")) {
						//返回的数据
						List<UpgradeRecordInfo> list_data = data.getResult().getUpgradeRecordList();
						// An empty first page still replaces the data, which clears any old rows
						// before the empty placeholder is shown.
						if (list_data.size() == 0 && page == 0) {
							adapter.setNewData(list_data);
							adapter.setEmptyView(getView());
						} else if(page == 0){
							adapter.setNewData(list_data);
						}else{
							adapter.addData(list_data);
						}
						// 10 is treated as the page size. A reply of 10 records advances page to 1
						// and keeps load-more open, while 7 records call loadMoreEnd. page is
						// advanced in both branches.
						if (list_data != null && list_data.size() >= 10) {
							page++;
							adapter.loadMoreComplete();
						} else {
							adapter.loadMoreEnd();
							page++;
						}
					} else {
						ToastUtils.Toast(mContext, data.getMsg());
						adapter.loadMoreFail();
					}
				}
				// Runs for null data and non-zero codes too, but not for stale replies, which
				// returned earlier.
				if (swipe_view != null && swipe_view.isRefreshing()) {
					swipe_view.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Builds the empty-state placeholder with its own message; a new view is inflated each time it
	 * is needed.
	 */
	private View getView() {
		View view = View.inflate(mContext, R.layout.view_image_empty, null);
		ImageView iv_image = (ImageView) view.findViewById(R.id.image_empty);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("还没有升级记录");
		return view;
	}

	@Override
	public void onRefresh() {
		// Resetting page makes the reply go through the setNewData branches and replace the list.
		page = 0;
		getUpgrade_record_list();
	}

	@Override
	public void onLoadMoreRequested() {
		// Uses page as left by the last reply, so it requests the next page without a reset.
		getUpgrade_record_list();
	}

}
