/*
 * Binds each partner search result to a row: the avatar is loaded with Glide, the name and a role
 * label from UserTypeUtils (based on the second-phase role) are shown, and a badge marks signed
 * partners.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.lorravik.jmm.utils.UserTypeUtils;

public class SearchUserAdapter extends BaseQuickAdapter<PartnerUserInfo, BaseViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.item_ye_wu_huo_ban_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerUserInfo item) {
        ImageView ivUserPhoto = helper.getView(R.id.userPhoto);
        TextView tvUserName = helper.getView(R.id.userName);
        TextView userType = helper.getView(R.id.userType);
        TextView qianLiTV = helper.getView(R.id.qianLiFlag);

        // The default head image is used both while loading and when the URL fails, so a recycled
        // row never keeps showing the previous user's photo.
        Glide.with(mContext)
                .load(item.getUserUrl())
                .placeholder(R.drawable.ywhb_default_head)
                .error(R.drawable.ywhb_default_head)
                .into(ivUserPhoto);
        tvUserName.setText(item.getUserName());
        userType.setText(UserTypeUtils.getUserType(item.getUserSecondPhaseRole()));
        //0:不是签约伙伴 1:是签约伙伴
        if (item.getFlag() == 1) {
            qianLiTV.setVisibility(View.VISIBLE);
        } else {
            // Any flag other than 1, not only 0, hides the badge.
            qianLiTV.setVisibility(View.GONE);
        }
    }
}
