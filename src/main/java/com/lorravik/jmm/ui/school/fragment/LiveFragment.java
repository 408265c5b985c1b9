/*
 * Hosts three tabs, one for each of the titles "正在直播", "直播预告" and "直播回放". Each tab is a
 * LiveListFragment created with "1", "2" or "3" and is paged through a ViewPager bound to a
 * SlidingTabLayout. When data is loaded, getData posts clazzType "1" to the class list endpoint
 * and shows a toast on a network error or a code other than "0".
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.evletor.library.widget.flycotablayout.SlidingTabLayout;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.bean.ClazzList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveFragment extends LazyBaseFragment {

	private ArrayList<Fragment>
			fragments = new ArrayList<>();

	private List<String> titles = new ArrayList<>();
	private Find_Adapter
			adapter;

	private SlidingTabLayout tablayout;
	private ViewPager viewPager;

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {

		tablayout = (SlidingTabLayout) view.findViewById(R.id.tab_llayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);

		// titles and fragments are fields that outlive the view, so they are cleared before
		// filling to keep a recreated view from doubling the tabs. Entries at the same index in
		// the two lists belong to the same tab.
		titles.clear();
		fragments.clear();
		titles.add("正在直播");
		titles.add("直播预告");
		titles.add("直播回放");


		fragments.add(LiveListFragment.getInstance("1"));
		fragments.add(LiveListFragment.getInstance("2"));
		fragments.add(LiveListFragment.getInstance("3"));

		// The child fragment manager is used because the tab pages are nested inside this
		// fragment.
		adapter = new Find_Adapter(getChildFragmentManager(), titles, fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The tab layout is bound after the pager has its adapter, so the tabs are built from the
		// adapter's pages.
		tablayout.setViewPager(viewPager);

	}

	@Override
	protected void setDefaultFragmentTitle(String title) {

	}

	@Override
	protected void initData() {
		getData();
	}

	private void getData() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("clazzType","1");
		NovateUtils.getInstance().Post(mContext, Url.clazz_list.getUrl(), params, new NovateUtils.setRequestReturn<ClazzList>() {
			@Override
			public void onError(com.tamic.novate.Throwable e) {
				ToastUtils.Toast(mContext,e.getMessage());
			}

			@Override
			public void onNext(ClazzList o) {
				if(o!=null){
					if(o.getCode().equals("0")){
						o.getResult().getClazzList();
					}else{
						ToastUtils.Toast(mContext,o.getMsg());
					}
				}
			}
		});
	}
}
