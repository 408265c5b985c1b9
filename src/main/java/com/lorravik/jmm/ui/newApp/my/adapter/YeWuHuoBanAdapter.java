/*
 * Binds each partner to a row with an avatar, a name, a role label from UserTypeUtils, and a badge
 * shown only when the partner's flag is 1.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.CircleImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.lorravik.jmm.utils.UserTypeUtils;
import com.ruffian.library.widget.RTextView;

/**
 * @Description: 业务伙伴列表适配器
 */
public class YeWuHuoBanAdapter extends BaseQuickAdapter<PartnerUserInfo, BaseViewHolder> {
    public YeWuHuoBanAdapter() {
        super(R.layout.item_ye_wu_huo_ban_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerUserInfo item) {
        CircleImageView userPhoto = helper.getView(R.id.userPhoto);
        TextView userName = helper.getView(R.id.userName);
        RTextView userType = helper.getView(R.id.userType);
        RTextView qianLiFlag = helper.getView(R.id.qianLiFlag);
        // Cancels any image load still pending on this recycled view, so a previous partner's
        // avatar cannot arrive after the new one.
        Glide.clear(userPhoto);
        ImageLoaderUtils.loadUrl(mContext, item.getUserUrl(), userPhoto);
        userName.setText(item.getUserName());
        userType.setText(UserTypeUtils.getUserType(item.getUserSecondPhaseRole()));
        // Any flag other than 1, including 0, hides the badge, so recycled rows do not keep it.
        if (item.getFlag() == 1) {
            qianLiFlag.setVisibility(View.VISIBLE);
        } else {
            qianLiFlag.setVisibility(View.GONE);
        }
    }
}
