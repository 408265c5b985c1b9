/*
 * Binds PKViewBean rows in item_pk_view_upload: a ranking label plus fifteen EditTexts whose edits
 * go into the bean's user name, phone and total price and into the price grid under getDetailJson.
 * The text shown in each field comes from typedTexts, a per-bean cache of what was typed, not from
 * the bean's own fields. A row therefore starts empty and keeps its input when it is bound again.
 * Each EditText's current watcher lives in its tag and is swapped on every bind.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.PKViewBean;

import java.util.IdentityHashMap;
import java.util.Map;

public class PKViewUploadAdapter extends BaseQuickAdapter<PKViewBean, BaseViewHolder> {

    /**
     * The map is keyed by object identity, so two beans that compare equal still get separate
     * caches. Each array slot holds the last text typed into the field with that type number.
     */
    private final Map<PKViewBean, String[]> typedTexts = new IdentityHashMap<>();

    public PKViewUploadAdapter() {
        super(R.layout.item_pk_view_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, PKViewBean item) {

        TextView tv1 = helper.getView(R.id.tv_1);
        tv1.setText(item.getRanking());

        EditText ed1 = helper.getView(R.id.ed_1);
        EditText ed2 = helper.getView(R.id.ed_2);
        EditText ed3 = helper.getView(R.id.ed_3);
        EditText ed4 = helper.getView(R.id.ed_4);
        EditText ed5 = helper.getView(R.id.ed_5);
        EditText ed6 = helper.getView(R.id.ed_6);
        EditText ed7 = helper.getView(R.id.ed_7);
        EditText ed8 = helper.getView(R.id.ed_8);
        EditText ed9 = helper.getView(R.id.ed_9);
        EditText ed10 = helper.getView(R.id.ed_10);
        EditText ed11 = helper.getView(R.id.ed_11);
        EditText ed12 = helper.getView(R.id.ed_12);
        EditText ed13 = helper.getView(R.id.ed_13);
        EditText ed14 = helper.getView(R.id.ed_14);
        EditText ed15 = helper.getView(R.id.ed_15);

        // The type numbers 1 to 15 serve both as indexes into the cached array and as the switch
        // cases in the watcher.
        setTextChanged(ed1, item, 1);
        setTextChanged(ed2, item, 2);
        setTextChanged(ed3, item, 3);
        setTextChanged(ed4, item, 4);
        setTextChanged(ed5, item, 5);
        setTextChanged(ed6, item, 6);
        setTextChanged(ed7, item, 7);
        setTextChanged(ed8, item, 8);
        setTextChanged(ed9, item, 9);
        setTextChanged(ed10, item, 10);
        setTextChanged(ed11, item, 11);
        setTextChanged(ed12, item, 12);
        setTextChanged(ed13, item, 13);
        setTextChanged(ed14, item, 14);
        setTextChanged(ed15, item, 15);

    }

    private void setTextChanged(EditText ed, PKViewBean item, int type) {

        // Detaching the previous watcher first keeps typing in a reused field from reaching the
        // bean that field showed before.
        Object oldWatcher = ed.getTag();
        if (oldWatcher instanceof TextWatcher) {
            ed.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        String[] texts = typedTexts.get(item);
        if (texts == null) {
            // Size 16 lets types 1 to 15 index the array directly; slot 0 is never used.
            texts = new String[16];
            typedTexts.put(item, texts);
        }
        // The text is set before the new watcher is attached, so restoring it does not write into
        // the bean. A slot that was never typed into shows as empty.
        ed.setText(texts[type] == null ? "" : texts[type]);
        // Captured in a final local so the anonymous watcher writes to the same array this bind
        // used.
        final String[] rowTexts = texts;

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edText) {
                // The cache is updated before the bean, so a later bind of this bean restores
                // exactly what was typed.
                rowTexts[type] = edText.toString();
                switch (type) {
                    case 1:
                        item.setUserName(edText.toString());
                        break;

                    case 2:
                        item.setTel(edText.toString());
                        break;

                    /**
                     * 进货单品价格  排名内进货商端信息.
                     * **/
                    case 3:
                        // Types 3 to 14 fill the detail grid in groups of three: number, box
                        // number, then price. The slot is one for 3 to 5, special for 6 to 8,
                        // brand for 9 to 11 and retail for 12 to 14. For example, type 10 sets the
                        // box number in the brand slot.
                        item.getDetailJson().getNumber().setOne(edText.toString());
                        break;

                    case 4:
                        item.getDetailJson().getBoxNumber().setOne(edText.toString());
                        break;

                    case 5:
                        item.getDetailJson().getPrice().setOne(edText.toString());
                        break;

                    /**
                     * 进货最低价. 排名内进货商端信息.
                     * **/
                    case 6:
                        item.getDetailJson().getNumber().setSpecial(edText.toString());
                        break;

                    case 7:
                        item.getDetailJson().getBoxNumber().setSpecial(edText.toString());
                        break;

                    case 8:
                        item.getDetailJson().getPrice().setSpecial(edText.toString());
                        break;

                    /**
                     * 品牌商直接卖给商家商品价格 排名内进货商端信息.
                     * **/
                    case 9:
                        item.getDetailJson().getNumber().setBrand(edText.toString());
                        break;

                    case 10:
                        item.getDetailJson().getBoxNumber().setBrand(edText.toString());
                        break;

                    case 11:
                        item.getDetailJson().getPrice().setBrand(edText.toString());
                        break;

                    /**
                     * 零售商直接卖给消费者商品价格 排名内进货商端信息.
                     * **/
                    case 12:
                        item.getDetailJson().getNumber().setRetail(edText.toString());
                        break;

                    case 13:
                        item.getDetailJson().getBoxNumber().setRetail(edText.toString());
                        break;

                    case 14:
                        item.getDetailJson().getPrice().setRetail(edText.toString());
                        break;

                    /**
                     * 总消费金额 排名内进货商端信息.
                     * **/
                    case 15:
                        item.setTotalPrice(edText.toString());
                        break;
                }
            }
        };
        ed.addTextChangedListener(watcher);
        // Stored so the next bind of this EditText can find and remove this watcher.
        ed.setTag(watcher);

    }


}
