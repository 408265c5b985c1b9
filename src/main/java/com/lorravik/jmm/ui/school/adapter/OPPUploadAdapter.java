/*
 * Binds editable OPPBean rows in item_opp_upload and copies what the user types back into the
 * bean. convert labels the row by its adapter position and saves that label as the bean's ranking.
 * setTextChanged then hooks a TextWatcher on each field; the watcher writes the text into the
 * matching setter and calls the optional onItemEditTextChanged listener, so a screen can react to
 * any edit.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.OPPBean;

public class OPPUploadAdapter extends BaseQuickAdapter<OPPBean, BaseViewHolder> {

    /**
     * Optional callback; while it is null, edits still update the beans but nothing else is told.
     */
    private onItemEditTextChanged onItemEditTextChanged;

    public OPPUploadAdapter() {
        super(R.layout.item_opp_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, OPPBean item) {

        // Keeps the holder out of the recycle pool, because each bind adds new watchers to its
        // EditTexts.
        helper.setIsRecyclable(false);

        TextView tv1 = helper.getView(R.id.tv_1);
        // Adapter position 2 gives the label "第2名". The same string is stored as the bean's
        // ranking, so the ranking follows row order at bind time.
        tv1.setText("第" + helper.getAdapterPosition() + "名");
        item.setRanking("第" + helper.getAdapterPosition() + "名");

        EditText ed1 = helper.getView(R.id.ed_1);
        EditText ed7 = helper.getView(R.id.ed_7);
        EditText ed9 = helper.getView(R.id.ed_9);

        // Watchers are attached before the setText calls below. Filling the fields therefore fires
        // afterTextChanged once per field, which writes the same value back into the bean and
        // calls the listener.
        setTextChanged(ed1, item, 1);
        setTextChanged(ed7, item, 7);
        setTextChanged(ed9, item, 9);

        ed1.setText(item.getNameOrWechat());
        ed7.setText(item.getTotalPrice());
        ed9.setText(item.getPhone());

    }

    private void setTextChanged(EditText ed, OPPBean item, int type) {

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edText) {
                // The type picks the field: 1 is name or WeChat, 7 is total price and 9 is phone.
                // Any other value only triggers the callback.
                switch (type) {
                    case 1:
                        item.setNameOrWechat(edText.toString());
                        break;

                    case 7:
                        item.setTotalPrice(edText.toString());
                        break;

                    case 9:
                        item.setPhone(edText.toString());
                        break;
                }

                if (onItemEditTextChanged != null) {
                    onItemEditTextChanged.itemTextChanged();
                }
            }
        });
    }


    public interface onItemEditTextChanged {
        void itemTextChanged();
    }

    public onItemEditTextChanged getOnItemEditTextChanged() {
        return onItemEditTextChanged;
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public OPPUploadAdapter setOnItemEditTextChanged(onItemEditTextChanged onItemEditTextChanged) {
        this.onItemEditTextChanged = onItemEditTextChanged;
        return this;
    }
}
