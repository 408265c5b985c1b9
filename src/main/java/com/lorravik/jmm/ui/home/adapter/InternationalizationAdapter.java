/*
 * Lists InternationalizationBean entries by name and shows the image marker only on rows whose
 * type equals the id given to setId. This works as a single-selection indicator.
 */
package com.lorravik.jmm.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.InternationalizationBean;

public class InternationalizationAdapter extends BaseQuickAdapter<InternationalizationBean, BaseViewHolder> {

    private String mId;

    /**
     * Maps an unset id to empty, so convert never calls equals on null.
     */
    public String getId() {
        return mId == null ? "" : mId;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public InternationalizationAdapter setId(String id) {
        mId = id;
        return this;
    }

    public InternationalizationAdapter() {
        super(R.layout.item_internationalization);
    }

    @Override
    protected void convert(BaseViewHolder helper, InternationalizationBean item) {
        if (getId().equals(item.getType())) {
            helper.setVisible(R.id.image, true);
        } else {
            helper.setVisible(R.id.image, false);
        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
