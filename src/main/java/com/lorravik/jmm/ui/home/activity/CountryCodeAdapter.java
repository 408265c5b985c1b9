package com.lorravik.jmm.ui.home.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.CountryCodeInfo;

import java.util.List;

/**
 * Rows of the calling-code picker: country name and "+code". The first row of each initial also
 * shows the letter as a group header. Positions map one to one onto the given (already sorted)
 * list, which ChooseCountryCodeActivity relies on for clicks and side-bar jumps.
 */
public class CountryCodeAdapter extends BaseAdapter {

    private Context context;
    private List<CountryCodeInfo> list;

    public CountryCodeAdapter(Context context, List<CountryCodeInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tv_country_name = (TextView) convertView.findViewById(R.id.tv_country_name);
            holder.tv_country_code = (TextView) convertView.findViewById(R.id.tv_country_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryCodeInfo info = list.get(position);
        String letter = info.getFistChar().toUpperCase();
        // Same upper-casing as the activity's index map, so a header sits exactly where the side
        // bar jumps to.
        if (position == 0 || !letter.equals(list.get(position - 1).getFistChar().toUpperCase())) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_country_name.setText(info.getCountryName());
        holder.tv_country_code.setText("+" + info.getCountryCode());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_letter;
        TextView tv_country_name;
        TextView tv_country_code;
    }
}
