/*
 * Builds a list of fixed menu buttons. Each label text picks its icon, and the upgrade-record
 * button also shows or hides a new-item badge based on the stored upgradeRecord flag. The flag is
 * read during binding, so it should be set before the list is bound or followed by a refresh.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;

public class ButtonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ButtonAdapter() {
        super(R.layout.item_button);
    }

    public void setUpgradeRecord(String upgradeRecord) {
        this.upgradeRecord = upgradeRecord;
    }

    /**
     * Flag string that controls the badge on the upgrade-record button.
     */
    private String upgradeRecord;
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgimg=helper.getView(R.id.img_left);
        // Icons are chosen by exact text match on the five known labels. Other labels get no icon
        // from this method.
        helper.setText(R.id.tv_1,item);
        if (item.equals("本人申请升级")){
            imgimg.setImageResource(R.drawable.upgrade_1);
        }
        if (item.equals("借力升级申请")){
            imgimg.setImageResource(R.drawable.upgrade_2);

        }
        if (item.equals("预定一级批发商")){
            imgimg.setImageResource(R.drawable.upgrade_3);

        }
        if (item.equals("缴纳保证金")){
            imgimg.setImageResource(R.drawable.upgrade_4);
        }
        if (item.equals("升级记录")){
            imgimg.setImageResource(R.drawable.upgrade_5);
            // The badge is visible only when the flag is non-blank and not "0". For example, "2"
            // shows it, while "0" or a blank value hides it.
            if (!StringUtil.isBlank(upgradeRecord)){
                if (upgradeRecord.equals("0")){
                    helper.getView(R.id.new_1).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.new_1).setVisibility(View.VISIBLE);
                }
            }else {
                helper.getView(R.id.new_1).setVisibility(View.GONE);
            }
        }
    }
}
