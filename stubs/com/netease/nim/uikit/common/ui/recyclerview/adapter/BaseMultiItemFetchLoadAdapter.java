// Stand-in for NetEase NIM UIKit common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter: a RecyclerView adapter with one row kind per item type, written from this app's calls.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Subclasses say each item's view type and build the holder for a type themselves, since the rows
 * do not share one layout.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, 0, data);
    }

    protected abstract int getViewType(T item);

    @Override
    public abstract K onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }
}
