/*
 * Builds a tabbed video browser. initData posts a class-list request with clazzType "1". When the
 * response code is "0", each returned class becomes one tab title and one VideoListFragment for
 * that class id. The title and fragment lists are cleared and refilled in the same loop, so
 * Find_Adapter pairs them by index. The ViewPager receives the adapter before SlidingTabLayout is
 * bound to it. Request errors and non-zero codes are shown as toasts.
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

/**
 * 视频fragment
 */

public class VideoFragment extends LazyBaseFragment {

    /**
     * Kept parallel to titles: entry i of each list belongs to the same class.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private Find_Adapter adapter;
    private ViewPager viewPager;

    private SlidingTabLayout tablayout;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tablayout = (SlidingTabLayout) view.findViewById(R.id.tab_llayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);
    }

    @Override
    protected void initData() {
        getData();

    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("clazzType", "1");
        // The callback touches viewPager and tablayout, which initView has already set because
        // initViews runs before initData's request returns.
        NovateUtils.getInstance().Post(mContext, Url.clazz_list.getUrl(), map, new NovateUtils.setRequestReturn<ClazzList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ClazzList entity) {
                // A null response is ignored, with no toast.
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        List<ClazzList.ResultBean.ClazzListBean> clazzListBeens = entity.getResult().getClazzList();
                        // Both lists are cleared before refilling, so a repeated load replaces the
                        // tabs instead of appending duplicates.
                        titles.clear();
                        fragments.clear();
                        for (int i = 0; i < clazzListBeens.size(); i++) {
                            titles.add(clazzListBeens.get(i).getClazz_name());
                            fragments.add(VideoListFragment.getInstance(clazzListBeens.get(i).getClazz_id()));
                        }

                        // The child fragment manager is used because the page fragments are nested
                        // inside this fragment.
                        adapter = new Find_Adapter(getChildFragmentManager(), titles, fragments);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(0);
                        // Bound after setAdapter, so the tab strip is built from the new pages.
                        tablayout.setViewPager(viewPager);
                    } else {
                        ToastUtils.Toast(mContext, entity.getMsg());
                    }
                }
            }
        });
    }


}
