package com.utils.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout. Subclasses create each tag view and may restyle it when
 * it is selected or unselected.
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called with the tag's own view when it becomes the selected tag.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called with the tag's own view when another tag takes the selection.
     */
    public void unSelected(int position, View view) {
    }
}
