/*
 * Builds a tabbed pager of courseware categories, reusing the audio list layout. initViews finds
 * the tab strip and pager and creates a ResourceTypePresenter for this view. initData asks
 * resourceTypePresenter, which is only assigned in setPresenter, for resource type 3. On success,
 * each returned type becomes one tab title and one CoursewareTypeFragment whose only argument is
 * the type id under "subTypeId". A failure is shown as a long toast.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evletor.library.widget.flycotablayout.SlidingTabLayout;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.bean.ResourceTypeInfo;
import com.lorravik.jmm.ui.school.presenter.ResourceTypeContract;
import com.lorravik.jmm.ui.school.presenter.ResourceTypePresenter;
import com.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件列表界面
 */
public class CoursewareFragment extends LazyBaseFragment implements ResourceTypeContract.View {
    private List<String> titleList = new ArrayList<>();
    private List<ResourceTypeInfo.TypeInfo> resourceTypeList = new ArrayList<>();
    private List<Fragment> fragmentList=new ArrayList<>();;
    private ResourceTypeContract.Presenter resourceTypePresenter;
    private SlidingTabLayout tabStrip;
    private ViewPager viewPager;
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        tabStrip = view.findViewById(R.id.tabStrip);
        viewPager = view.findViewById(R.id.viewPager);
        // The new presenter is not stored here. setPresenter must have assigned
        // resourceTypePresenter before initData runs.
        new ResourceTypePresenter(this);
        return view;
    }

    @Override
    protected void initData() {
        resourceTypePresenter.getResourceType(3);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void setPresenter(ResourceTypeContract.Presenter presenter) {
        resourceTypePresenter=presenter;
    }

    @Override
    public void onResoucrTypeSuccess(ResourceTypeInfo resourceTypeInfo) {
        // Clearing first lets a repeated success rebuild the tabs without duplicates. titleList
        // and fragmentList stay index-aligned, with one entry per type.
        resourceTypeList.clear();
        titleList.clear();
        fragmentList.clear();
        resourceTypeList.addAll(resourceTypeInfo.getTypeList());

        for (ResourceTypeInfo.TypeInfo v:resourceTypeInfo.getTypeList()) {
            titleList.add(v.getTypeName());
            CoursewareTypeFragment coursewareTypeFragment = new CoursewareTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("subTypeId",v.getTypeId());
            coursewareTypeFragment.setArguments(bundle);
            fragmentList.add(coursewareTypeFragment);
        }
        // A new adapter replaces any earlier one. The tab strip is bound afterwards so it reads
        // the new titles.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), titleList, fragmentList));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onFailed(String errMsg) {
        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
    }
}
