/*
 * Renders team search results: the name and level joined by "▪", a line with the authorization
 * number, and an avatar. A blank head picture URL falls back to a default drawable.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UserList;

public class SearchTeamAdapter extends BaseQuickAdapter<UserList.ResultBean.UserListBean, BaseViewHolder> {
    public SearchTeamAdapter() {
        super(R.layout.item_search_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserList.ResultBean.UserListBean item) {
       helper.setText(R.id.tv_name,item.getUserName()+ "▪" +item.getLevelName());
       helper.setText(R.id.tv_medical, "授权号: "+item.getAccreditNumber());
       ImageView imageView = helper.getView(R.id.image_tx);
        // The else branch also matters when views are recycled, because without it a reused row
        // could keep the previous user's avatar.
        if (!StringUtil.isBlank(item.getHeadPic())) {
            ImageLoaderUtils.loadHeadUrl(mContext,item.getHeadPic(),imageView);
        }else {
            imageView.setImageResource(R.drawable.default_head);
        }
    }
}
