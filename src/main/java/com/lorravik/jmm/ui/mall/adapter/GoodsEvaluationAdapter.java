/*
 * Binds one goods review per row: the reviewer's avatar, star score, masked name, text, and
 * creation time formatted as "yyyy-MM-dd HH:mm".
 */
package com.lorravik.jmm.ui.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.Star;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.bean.GoodsEvaluateList;

public class GoodsEvaluationAdapter extends BaseQuickAdapter<GoodsEvaluateList.ResultBean.GoodsEvaluateListBean, BaseViewHolder> {
  public GoodsEvaluationAdapter() {
    super(R.layout.item_goods_evaluation);
  }

  @Override protected void convert(BaseViewHolder helper, GoodsEvaluateList.ResultBean.GoodsEvaluateListBean item) {
    CircleImageView imagePic = (CircleImageView) helper.getView(R.id.image_pic);
    Star star_evaluation = (Star) helper.getView(R.id.star_evaluation);
    ImageLoaderUtils.loadUrl(mContext, item.getHead_pic(), imagePic);
    star_evaluation.setMark(item.getScore());
    // The name is cleared first so a recycled holder does not keep the previous reviewer's name
    // when the new one is blank.
    helper.setText(R.id.tv_name, "");
    String username = item.getLevel_name() + item.getUser_name();
    if (!StringUtil.isBlank(username)) {
      // Keeps only the first and last characters of level name plus user name. Example: "ab"+"cd"
      // shows "a****d"; a single character "x" shows "x****x".
      helper.setText(R.id.tv_name, username.charAt(0) + "****" + username.charAt(username.length() - 1));
    }
    helper.setText(R.id.tv_content, item.getContent());
    helper.setText(R.id.tv_time, TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
  }
}
