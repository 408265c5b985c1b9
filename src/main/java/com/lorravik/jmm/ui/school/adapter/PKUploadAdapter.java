/*
 * Binds PKBean rows in item_pk_upload with a ranking label and three editable fields: user name,
 * phone and business detail. Edits are written back into the bean. Each EditText keeps its current
 * TextWatcher in its view tag, so the next bind can detach it before showing another bean.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.PKBean;

public class PKUploadAdapter extends BaseQuickAdapter<PKBean, BaseViewHolder> {


    public PKUploadAdapter() {
        super(R.layout.item_pk_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, PKBean item) {

        TextView tv1 = helper.getView(R.id.tv_1);
        EditText ed1 = helper.getView(R.id.ed_1);
        EditText ed2 = helper.getView(R.id.ed_2);
        EditText ed3 = helper.getView(R.id.ed_3);

        tv1.setText(item.getRanking());

        setTextChanged(ed1, item, 1);
        setTextChanged(ed2, item, 2);
        setTextChanged(ed3, item, 3);

    }

    private void setTextChanged(EditText ed, PKBean item, int type) {

        // The old watcher is removed first, so edits in a reused field do not update the bean that
        // was bound to it before.
        if (ed.getTag() instanceof TextWatcher) {
            ed.removeTextChangedListener((TextWatcher) ed.getTag());
        }
        // The text is set while no watcher is attached, so filling the field does not write back
        // into the bean. Type 1 reads the user name, 2 reads the phone and any other value reads
        // the business detail.
        ed.setText(type == 1 ? item.getUserName() : type == 2 ? item.getTel() : item.getBusinessDetail());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edText) {

                switch (type) {
                    case 1:
                        item.setUserName(edText.toString());
                        break;

                    case 2:
                        item.setTel(edText.toString());
                        break;

                    case 3:
                        item.setBusinessDetail(edText.toString());
                        break;
                }
            }
        };
        ed.addTextChangedListener(watcher);
        // The tag is the handle the next call uses to find and remove this watcher.
        ed.setTag(watcher);

    }


}
