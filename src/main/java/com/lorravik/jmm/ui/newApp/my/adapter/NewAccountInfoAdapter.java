/*
 * Renders one row per monthly account summary, showing the date, personal performance, partner
 * performance, standard market value and income. Each of four tappable areas opens a detail screen
 * for that row's date, or for the whole record in the case of income. A view holder caches the
 * row's child views in the view tag so recycled rows skip the lookups. A static helper formats an
 * epoch millisecond string with a given pattern.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.BiaoZhunShiChangActivityy;
import com.lorravik.jmm.ui.newApp.my.activity.GeRenYeJiActivity;
import com.lorravik.jmm.ui.newApp.my.activity.IncomeDetailActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YWHBYJActivity;
import com.lorravik.jmm.ui.newApp.my.bean.AccountMoneyInfo;
import com.lorravik.jmm.utils.MoneyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewAccountInfoAdapter extends BaseAdapter {

    private Context                      context;
    /**
     * Backing rows, read directly by getCount and getView; the list is not copied.
     */
    private List<AccountMoneyInfo> dataList;
    private int                          type;

    public NewAccountInfoAdapter(Context context, List<AccountMoneyInfo> dataList, int type) {

        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    @Override
    public int getCount() {

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountInfoAdapterHolder holder;

        // On first inflation the holder is created and stored as the view tag; recycled views
        // retrieve it from there, so every row view must come from this branch.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_my_account_info, null);
            holder = new AccountInfoAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (AccountInfoAdapterHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture the row's record.
        final AccountMoneyInfo info = dataList.get(position);

        holder.monthInfo.setText(info.getRiQi());
        holder.gryjText.setText(MoneyUtil.moneyTwoString(info.getGeRenYeiJi()));//个人业绩
        holder.hbyjText.setText(MoneyUtil.moneyTwoString(info.getTuanDuiYeJi()));//合伙人业绩
        // The standard market value is appended to an empty string to display it as raw text,
        // without the two-decimal money formatting used on the other fields.
        holder.scyjText.setText(info.getBiaoZhunShiChang() + "");//标准市场
        holder.shouRuText.setText(MoneyUtil.moneyTwoString(info.getShouRu()));


        // Listeners are set again on every bind, so a recycled view always opens the screen for
        // the row now shown in it and not for the row it held before.
        holder.biaoZhunYeJiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiaoZhunShiChangActivityy.startThisActivity(context, info.getRiQi());
            }
        });
        holder.gryjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人
                GeRenYeJiActivity.startThisActivity(context, info.getRiQi());
            }
        });
        holder.shouRuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income detail receives the whole record, while the other three screens receive
                // only the date string.
                IncomeDetailActivity.startThisActivity(context, info);
            }
        });

        holder.huoBanYeJieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //合伙人
                YWHBYJActivity.startThisActivity(context,info.getRiQi());
            }
        });

        return convertView;
    }

    /**
     * Caches the row's text fields and the four clickable layouts, each of which wraps its
     * matching text field.
     */
    public static class AccountInfoAdapterHolder {

        TextView       monthInfo;
        LinearLayout gryjLayout,
                huoBanYeJieLayout,
                biaoZhunYeJiLayout,
                shouRuLayout;
        TextView       gryjText, hbyjText, scyjText, shouRuText;

        public AccountInfoAdapterHolder(View view) {

            monthInfo = (TextView) view.findViewById(R.id.monthInfo);
            gryjLayout = view.findViewById(R.id.gryjLayout);
            gryjText = view.findViewById(R.id.gryjText);

            huoBanYeJieLayout = view.findViewById(R.id.huoBanYeJieLayout);
            hbyjText = view.findViewById(R.id.hbyjText);

            biaoZhunYeJiLayout = view.findViewById(R.id.biaoZhunYeJiLayout);
            scyjText = view.findViewById(R.id.scyjText);

            shouRuLayout = view.findViewById(R.id.shouRuLayout);
            shouRuText = view.findViewById(R.id.shouRuText);
        }
    }

    /**
     * Treats date_str as epoch milliseconds and formats it with format_str in the default time
     * zone and locale, returning null for a null or empty input.
     */
    public static String getTimeStringType(String date_str, String format_str
    ) {

        if (date_str != null && !date_str.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat(format_str);
            // Long.valueOf throws NumberFormatException when date_str is not a plain integer, and
            // an invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException.
            long lcc_time = Long.valueOf(date_str);
            String re_StrTime = sdf.format(new Date(lcc_time));
            return re_StrTime;
        } else {
            return null;
        }
    }

}
