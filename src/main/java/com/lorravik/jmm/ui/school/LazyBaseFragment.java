package com.lorravik.jmm.ui.school;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 学院页面的懒加载基类. The subclass builds its view in initViews and loads its data in initData;
 * initData runs once per created view, and only once the fragment has been shown to the user through
 * setUserVisibleHint(true), as a ViewPager does for its current page; a fragment declared in a
 * layout is loaded by its host's own calls. Arguments are handed to initVariables in onCreate.
 */
public abstract class LazyBaseFragment extends Fragment {

    protected Context mContext;

    private boolean isViewCreated;

    private boolean isDataLoaded;

    private boolean shownToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initVariables(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        shownToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * A view made again later (e.g. after the pager dropped it) loads its data again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
    }

    private void lazyLoad() {
        if (isViewCreated && !isDataLoaded && shownToUser) {
            isDataLoaded = true;
            initData();
        }
    }

    /**
     * Reads the fragment's arguments; called only when there are some.
     */
    public void initVariables(Bundle bundle) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setDefaultFragmentTitle(String title);
}
