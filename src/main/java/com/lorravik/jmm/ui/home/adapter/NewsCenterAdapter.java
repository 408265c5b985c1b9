/*
 * Binds news-centre entries to item_news_center_adapter. Each row shows a cover image, a title,
 * and a meta line of writer, category word and month-day date. A play icon appears only on video
 * entries.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.JournalismCentreList;

public class NewsCenterAdapter extends BaseQuickAdapter<JournalismCentreList.ResultBean.JournalismCentreListBean, BaseViewHolder> {
    public NewsCenterAdapter() {
        super(R.layout.item_news_center_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalismCentreList.ResultBean.JournalismCentreListBean item) {
        RoundedImageView image_rounded = helper.getView(R.id.image_rounded);

        ImageView image_play = helper.getView(R.id.image_play);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);

        // The date is formatted once, before the branch, because all three labels use it.
        String stringMMdd = StringUtil.getStringMMdd(item.getCreate_date());
        // Type "0" is labelled news, "1" video and "2" public welfare. Any other type leaves the
        // play icon and meta line as they were, which on a recycled row is the previous entry's
        // state.
        if (item.getType().equals("0")) {
            image_play.setVisibility(View.GONE);
            tv_time.setText(item.getWriter_name() + " · 新闻 · " + stringMMdd);
        } else if (item.getType().equals("1")) {
            image_play.setVisibility(View.VISIBLE);
            tv_time.setText(item.getWriter_name() + " · 视频 · " + stringMMdd);
        } else if (item.getType().equals("2")) {
            image_play.setVisibility(View.GONE);
            tv_time.setText(item.getWriter_name() + " · 公益 · " + stringMMdd);
        }
        ImageLoaderUtils.loadUrl(mContext, item.getCover_pic(), image_rounded);
        tv_title.setText(item.getTitle());
    }
}
