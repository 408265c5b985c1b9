/*
 * Recycler-style adapter over the same courseware row layout, filling icon, name, time, view count
 * and gold price for each item. BaseQuickAdapter recycles rows, so every field is set on every
 * bind, and an unknown type clears any icon left from an earlier item. Unlike the plain list
 * adapter, this one shows the view count and shows the price label whenever the item costs gold.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.utils.TimeStampUtils;

import java.util.List;

public class CoursewareSubAdapter extends BaseQuickAdapter<CoursewareInfo, BaseViewHolder> {

    public CoursewareSubAdapter(List<CoursewareInfo> data) {
        super(R.layout.item_recommend_courseware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursewareInfo item) {

        ImageView fileImg = helper.getView(R.id.fileImg);
        TextView fileTitle = helper.getView(R.id.fileTitle);
        TextView fileTime = helper.getView(R.id.fileTime);
        TextView boFangLiang = helper.getView(R.id.boFangLiang);
        TextView cornNum = helper.getView(R.id.cornNum);

        // Types "1" to "4" map to ppt, word, pdf and excel icons; any other value clears the icon,
        // and a null type throws.
        switch (item.getType()) {
            case "1":
                fileImg.setImageResource(R.drawable.file_type_ppt);
                break;
            case "2":
                fileImg.setImageResource(R.drawable.file_type_word);
                break;
            case "3":
                fileImg.setImageResource(R.drawable.file_type_pdf);
                break;
            case "4":
                fileImg.setImageResource(R.drawable.file_type_excel);
                break;
            default:
                fileImg.setImageDrawable(null);
                break;
        }

        fileTitle.setText(item.getCoursewareName());
        fileTime.setText(TimeStampUtils.getTimeString(item.getCreateDate()));
        // The view count is joined to a string so setText receives text rather than an int that
        // would be read as a resource id.
        boFangLiang.setText(""+item.getViewing_times());

        // A gold count of 0 hides the price; any other value, even a negative one, shows it with
        // the gold-coin suffix.
        if (item.getGoldCount()==0){
            cornNum.setVisibility(View.GONE);
        }else {
            cornNum.setVisibility(View.VISIBLE);
            cornNum.setText(""+item.getGoldCount()+"金币");
        }
    }
}
