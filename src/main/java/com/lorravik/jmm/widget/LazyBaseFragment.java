/*
 * Base fragment that splits setup into three steps that subclasses supply: the layout id, init for
 * the views, and loadData. onCreateView inflates the layout, onViewCreated calls init, and
 * onActivityCreated calls loadData unless lazy loading is set. When lazy loading is on, this class
 * never calls loadData, so the subclass or the caller must call it.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyBaseFragment extends Fragment {

    private boolean isLazyLoad;
    private View contentView;
    public Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(setLayoutId(), container, false);
        mContext = getActivity();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isLazyLoad) {
            loadData();
        }
    }

    /**
     * Works only after onCreateView; before that contentView is null.
     */
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Takes effect only if called before onActivityCreated, which is where the flag is read.
     */
    public void setLazyLoad(boolean lazyLoad) {
        isLazyLoad = lazyLoad;
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    protected abstract void loadData();
}
