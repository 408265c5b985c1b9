/*
 * Lists points entries from the list passed to the constructor. convert shows the count with any
 * fractional part cut off, shows the type, and shows or hides an info icon by grading. It hides
 * the divider for rows with neither a count nor a type. Tapping the icon opens a dialog with a
 * single acknowledge button that explains locked points, and fast double taps are filtered out.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.Integral;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<Integral, BaseViewHolder> {
    public MyIntegralAdapter(List<Integral> list) {
        super(R.layout.item_my_integral, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integral item) {
        String count = item.getCount();
        if (!StringUtil.isBlank(count)) {
            // Cuts the count at the first dot, so "120.50" shows "120". The i > 0 check leaves a
            // string with a leading dot, such as ".5", whole, and a count with no dot shows
            // unchanged.
            int i = count.indexOf(".");
            if (i > 0) {
                helper.setText(R.id.tv_count, count.substring(0, i));
            } else {
                helper.setText(R.id.tv_count, item.getCount());
            }
        } else {
            helper.setText(R.id.tv_count, "");
        }
        ImageView imageView = helper.getView(R.id.imageView);
        // Grading "-1" hides the info icon; getGrading must be non-null.
        if (item.getGrading().equals("-1")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        // A listener is set on each bind, replacing the one left from the row's previous item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick ignores a second tap that comes soon after the first, so one
                // tap opens only one dialog.
                if (!ButtonUtils.isFastDoubleClick()) {
                    PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "“被锁定的积分”相当于拨给下级的积分。当下级对应的积分消耗完毕时，多余被锁定的积分会被解锁（每日凌晨刷新）。", null);
                    promptDialogNoCancle.setTextSureBtn("知道了");
                    promptDialogNoCancle.showDialog();
                }
            }
        });
        helper.setText(R.id.tv_type, item.getType());
        // The divider is hidden only when both count and type are blank. Otherwise it is made
        // visible again.
        if (StringUtil.isBlank(item.getCount()) && StringUtil.isBlank(item.getType())) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
