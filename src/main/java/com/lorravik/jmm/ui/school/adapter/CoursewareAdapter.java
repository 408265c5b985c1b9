/*
 * Plain list-view adapter for courseware files, showing name, creation time and a file-type icon,
 * with view count and price always hidden. Count and items come straight from the list passed in,
 * and the item id is simply the position. getView inflates a fresh row on each call and fills it
 * from the item at that position.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class CoursewareAdapter extends BaseAdapter {
    private List<CoursewareInfo> coursewareList;

    private Context context;

    public CoursewareAdapter(Context context, List<CoursewareInfo> coursewareList) {
        this.coursewareList = coursewareList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return coursewareList.size();
    }

    @Override
    public Object getItem(int position) {
        return coursewareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recommend_courseware, null);

        ImageView fileImg = (ImageView) itemView.findViewById(R.id.fileImg);
        TextView fileTitle = (TextView) itemView.findViewById(R.id.fileTitle);
        TextView fileTime = (TextView) itemView.findViewById(R.id.fileTime);
        TextView boFangLiang = (TextView) itemView.findViewById(R.id.boFangLiang);
        TextView cornNum = (TextView) itemView.findViewById(R.id.cornNum);

        CoursewareInfo coursewareInfo = coursewareList.get(position);
        fileTitle.setText(coursewareInfo.getCoursewareName());
        // createDate is parsed as an epoch-millisecond string and formatted as month-day
        // hour:minute in the default time zone; non-numeric text throws NumberFormatException.
        fileTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(Long.valueOf(coursewareInfo.getCreateDate())));

        // Only types "1" to "4" set an icon (ppt, word, pdf, excel); other values keep the
        // layout's default image, and a null type throws.
        switch (coursewareInfo.getType()) {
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
        }
        // View count and price are always hidden in this list.
        boFangLiang.setVisibility(View.GONE);
        cornNum.setVisibility(View.GONE);

        return itemView;
    }
}
