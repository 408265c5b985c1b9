package com.lorravik.jmm.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base for pager tabs. Subclasses give the layout (setLayoutId), set up their views
 * (init, right after the view is created) and fetch their data (loadData). loadData runs once,
 * the first time the fragment is both created and visible to the user, so tabs that are never
 * opened send no requests.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    public Context mContext;
    private View contentView;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        contentView = inflater.inflate(setLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void tryLoadData() {
        if (isViewCreated && !isDataLoaded && getUserVisibleHint()) {
            isDataLoaded = true;
            loadData();
        }
    }

    /**
     * Looks a view up in the fragment's layout; usable from init() on.
     */
    protected <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    protected abstract void loadData();
}
