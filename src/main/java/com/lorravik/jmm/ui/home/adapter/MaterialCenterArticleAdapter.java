/*
 * Binds article entries to item_material_center_article. Each row gets a cover image, a title, and
 * an "author·MM-dd" line whose date comes from getDatewithoutss.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.MaterialArticleList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MaterialCenterArticleAdapter extends BaseQuickAdapter<MaterialArticleList.ResultBean.MArticlesBean, BaseViewHolder> {


    public MaterialCenterArticleAdapter() {
        super(R.layout.item_material_center_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialArticleList.ResultBean.MArticlesBean item) {
        ImageView image = (ImageView) helper.getView(R.id.image);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        String datewithoutss = getDatewithoutss(item.getMaCreateDate());
        tv_time.setText(item.getMaAuthor() + "·" + datewithoutss);
        tv_title.setText(item.getMaTitle());
        ImageLoaderUtils.loadUrl(mContext, item.getMaCover(), image);
    }

    /**
     * Reads the input as epoch milliseconds and formats month and day in the device's default time
     * zone. For example, "0" in UTC gives "01-01". A blank input returns null, and non-numeric
     * input makes Long.valueOf throw NumberFormatException.
     */
    public static String getDatewithoutss(String data) {
        if (StringUtil.isBlank(data)) {
            return null;
        }
        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
        long l = Long.valueOf(data);
        String time = sdr.format(new Date(l));
        return time;
    }
}
