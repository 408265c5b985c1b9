/*
 * Fills a plain ListView with one row per YeJiShiChangInfo. A row shows the user name, a role
 * label from UserTypeUtils, the group performance formatted by MoneyUtil.moneyTwoString, and a
 * flag view. Recycled rows are reused, but the four TextViews are looked up with findViewById on
 * every call because no holder is kept.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.YeJiShiChangInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.lorravik.jmm.utils.UserTypeUtils;

import java.util.List;

public class BZYJSJAdapter extends BaseAdapter{
    private Context context;
    private List<YeJiShiChangInfo> dataList;

    public BZYJSJAdapter(Context context,List<YeJiShiChangInfo> dataList){
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflating with a null parent means the layout parameters of the row's XML root are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bzyjsc,null);
        }
        TextView userName = convertView.findViewById(R.id.userName);
        TextView userType = convertView.findViewById(R.id.userType);
        TextView yeJiValue = convertView.findViewById(R.id.yeJiValue);
        TextView qianLiShiChangFlag = convertView.findViewById(R.id.qianLiShiChangFlag);

        YeJiShiChangInfo yeJiShiChangInfo = dataList.get(position);
        userName.setText(yeJiShiChangInfo.getUser_name());
        userType.setText(UserTypeUtils.getUserType(yeJiShiChangInfo.getUser_second_phase_role()));
        yeJiValue.setText(MoneyUtil.moneyTwoString(yeJiShiChangInfo.getAccount_group_performance()));
        // The flag shows only when bazaar_type is 0. Every other value hides it with GONE, which
        // also clears the flag from a recycled row that showed it.
        if(yeJiShiChangInfo.getBazaar_type()==0){
            qianLiShiChangFlag.setVisibility(View.VISIBLE);
        }else{
            qianLiShiChangFlag.setVisibility(View.GONE);
        }

        return convertView;
    }
}
