/*
 * Shows team members as rows with the name and level joined by a bullet, the authorisation number
 * after a label, and an avatar.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UserList;

public class MyTeamAdapter extends BaseQuickAdapter<UserList.ResultBean.UserListBean, BaseViewHolder> {
    public MyTeamAdapter() {
        super(R.layout.item_my_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserList.ResultBean.UserListBean item) {
        helper.setText(R.id.tv_name, item.getUserName()+"▪"+item.getLevelName());
        helper.setText(R.id.tv_medical, "授权号: "+item.getAccreditNumber());
        ImageView imageView = helper.getView(R.id.image_tx);
        // A blank head-picture URL sets the default image explicitly, so a recycled row never
        // keeps the previous member's avatar.
        if(!StringUtil.isBlank(item.getHeadPic())){
            ImageLoaderUtils.loadHeadUrl(mContext,item.getHeadPic(),imageView);
        }else{
            imageView.setImageResource(R.drawable.default_head);
        }
    }
}
