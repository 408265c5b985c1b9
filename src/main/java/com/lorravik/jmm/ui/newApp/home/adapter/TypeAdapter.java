/*
 * Supplies FlowLayout with one tag view per category string, inflated from view_all_category_type
 * with the string in tagText, and switches each tag between the checked look
 * (shape_all_type_check, white text) and the unchecked look (shape_all_type_un_check, #333333
 * text) as the base TagAdapter reports selection changes.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.utils.flowlayout.FlowLayout;
import com.utils.flowlayout.TagAdapter;

import java.util.List;

public class TypeAdapter extends TagAdapter<String> {


    private Context context;

    public TypeAdapter(Context context, List<String> data){
        super(data);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String o) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_all_category_type, null);
        TextView textView = view.findViewById(R.id.tagText);
        textView.setText(o);
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        TextView textView = view.findViewById(R.id.tagText);
        textView.setBackgroundResource(R.drawable.shape_all_type_check);
        // unSelected restores #333333.
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TextView textView = view.findViewById(R.id.tagText);
        textView.setBackgroundResource(R.drawable.shape_all_type_un_check);
        textView.setTextColor(Color.parseColor("#333333"));
    }
}
