/*
 * Binds NewShoppingCart rows to item_shopping_cart and turns user edits into onItemStateChanges
 * callbacks. In mode "1" a row's check state is read from and written to the item itself. In any
 * other mode it is tracked in the adapter's own list, where items are matched by id and
 * commodity_id. Invalid items get their own layout, and the optional bean marks which invalid row
 * shows view_lien. Listeners are attached again on every bind, so each one captures the item
 * currently shown in that recycled row.
 */
package com.lorravik.jmm.ui.newApp.shopping.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.CountPicker;

import java.util.ArrayList;
import java.util.Objects;

public class ShoppingCartAdapter extends BaseQuickAdapter<NewShoppingCart, BaseViewHolder> {

    /**
     * Reference row: an invalid item shows view_lien only when both its commodity_id and its id
     * equal this bean's.
     */
    private NewShoppingCart bean;

    public NewShoppingCart getBean() {
        return bean;
    }

    public ShoppingCartAdapter setBean(NewShoppingCart bean) {
        this.bean = bean;
        return this;
    }

    /**
     * Selection list used when type is not "1". While it is null, addList and deleteList do
     * nothing and isList returns false.
     */
    private ArrayList<NewShoppingCart> list;

    public ShoppingCartAdapter() {
        super(R.layout.item_shopping_cart);
    }

    public ArrayList<NewShoppingCart> getList() {
        // When unset, a new empty list is returned, so anything added to that result is not kept
        // by the adapter.
        return list == null ? new ArrayList<>() : list;
    }

    public ShoppingCartAdapter setList(ArrayList<NewShoppingCart> list) {
        this.list = list;
        return this;
    }

    /**
     * Mode flag: check state and click handling test for "1", while the invalid-row layout tests
     * for "2".
     */
    private String type = "1";

    public ShoppingCartAdapter setType(String type) {
        this.type = type;
        // Switching type always starts an empty selection and drops any list given earlier, so
        // call setList after setType to keep one.
        this.list = new ArrayList<>();
        return this;
    }

    private onItemStateChanges onItemStateChanges;

    public ShoppingCartAdapter setOnItemStateChanges(ShoppingCartAdapter.onItemStateChanges onItemStateChanges) {
        this.onItemStateChanges = onItemStateChanges;
        return this;
    }

    /**
     * Binds one row in this order: texts, image, count and check state, then the invalid or normal
     * layout, then fresh listeners.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewShoppingCart item) {
        final CountPicker num_picker = helper.getView(R.id.num_picker);
        final CheckBox checkBox = helper.getView(R.id.is_check);
        RoundedImageView good_pic = helper.getView(R.id.good_pic);
        helper.setText(R.id.tv_name, item.getCommodity_name());
        helper.setText(R.id.tv_content, item.getProductSpecificationPatameterName());
        helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getCommodity_price()));
        // Clears any pending Glide load on the recycled image view, so an earlier row's picture
        // cannot land on this item.
        Glide.clear(good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getCommodity_pic(), good_pic);
        num_picker.setChooseCount(item.getCommodity_number());
        // Mode "1" takes the check state from the item's commodity_selected flag; other modes
        // check whether the item is in the selection list.
        if (type.equals("1")) {
            checkBox.setChecked(item.getCommodity_selected());
        } else {
            checkBox.setChecked(isList(item));
        }


        // Invalid items hide the count picker and grey the name. In mode "2" they keep the
        // checkbox and hide tv_lower_shelf_2; in other modes the reverse happens.
        if (item.getCommodity_invalid()) {
            if (bean != null && bean.getCommodity_id().equals(item.getCommodity_id()) && bean.getId().equals(item.getId())) {
                helper.getView(R.id.view_lien).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view_lien).setVisibility(View.GONE);
            }
            helper.getView(R.id.tv_lower_shelf_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.num_picker).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.gray99));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.red_50));
            if (type.equals("2")) {
                helper.getView(R.id.tv_lower_shelf_2).setVisibility(View.GONE);
                helper.getView(R.id.is_check).setVisibility(View.VISIBLE);

            } else {
                helper.getView(R.id.tv_lower_shelf_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.is_check).setVisibility(View.GONE);
            }
        } else {
            // Every visibility and colour is set again because the recycled holder may have shown
            // an invalid item before.
            helper.getView(R.id.view_lien).setVisibility(View.GONE);
            helper.getView(R.id.tv_lower_shelf_1).setVisibility(View.GONE);
            helper.getView(R.id.tv_lower_shelf_2).setVisibility(View.GONE);
            helper.getView(R.id.num_picker).setVisibility(View.VISIBLE);
            helper.getView(R.id.is_check).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.E28930));
        }
        try {
            // A picker change writes the new count into the item and reports it through
            // onItemModify; the adapter stores it nowhere else.
            num_picker.setPickerViewLisenter(new CountPicker.PickerViewLisenter() {
                @Override
                public void onPickerViewClick(int chooseCount, String spinnerValue) {
                    num_picker.setChooseCount(chooseCount);
                    item.setCommodity_number(chooseCount);
                    if (onItemStateChanges != null) {
                        onItemStateChanges.onItemModify(item);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            num_picker.getNumText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.newEditDialog("输入数量", "请输入数量", "请输入数量", item.getCommodity_number() + "", InputType.TYPE_CLASS_NUMBER, (Activity) mContext, new DialogListener() {
                        @Override
                        public void handleMessage() {
                            // The entered text is read from JmmConfig under the key et_content_,
                            // and blank input changes nothing.
                            String chooseCount = JmmConfig.getString("et_content_");
                            if (!StringUtil.isBlank(chooseCount)) {
                                Integer chooseCount_Integer;
                                try {
                                    chooseCount_Integer = Integer.valueOf(chooseCount);
                                } catch (NumberFormatException e) {
                                    // Non-numeric text, or a number too large for int such as
                                    // 99999999999, fails to parse and leaves the count unchanged.
                                    return;
                                }
                                // An entry of 0 (or "00") is raised to 1; every other parsed value
                                // is used as typed.
                                if (chooseCount_Integer == 0) {
                                    chooseCount_Integer = 1;
                                }
                                num_picker.setChooseCount(chooseCount_Integer);
                                item.setCommodity_number(chooseCount_Integer);
                                if (onItemStateChanges != null) {
                                    onItemStateChanges.onItemModify(item);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CompoundButton toggles itself before onClick runs, so isChecked already
                    // holds the new state.
                    boolean isChecked = checkBox.isChecked();
                    if (type.equals("1")) {
                        // In mode "1" invalid items are skipped; their checkbox is hidden in that
                        // mode anyway.
                        if (!item.getCommodity_invalid()) {
                            if (isChecked) {
                                item.setCommodity_selected(true);
                                checkBox.setChecked(true);
                            } else {
                                item.setCommodity_selected(false);
                                checkBox.setChecked(false);
                            }
                            if (onItemStateChanges != null) {
                                onItemStateChanges.onItemModify(item);
                            }
                        }
                    } else {
                        // Other modes record the choice in the selection list and report it
                        // through onItemdelete, with the new state and the row's current adapter
                        // position.
                        if (isChecked) {
                            checkBox.setChecked(true);
                            addList(item);
                        } else {
                            deleteList(item);
                            checkBox.setChecked(false);
                        }
                        if (onItemStateChanges != null) {
                            onItemStateChanges.onItemdelete(isChecked, item, helper.getAdapterPosition());
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends without a duplicate check, since isList needs only one match.
     */
    private void addList(NewShoppingCart bean) {
        if (list != null) {
            list.add(bean);
        }
    }

    /**
     * Matches on id, compared with Objects.equals so a null id is allowed, and on commodity_id;
     * any exception is caught and printed.
     */
    private void deleteList(NewShoppingCart item) {
        try {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(list.get(i).getId(), item.getId()) && list.get(i).getCommodity_id().equals(item.getCommodity_id())) {
                        list.remove(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true at the first entry matching both ids. It returns false when the list is unset
     * or empty, or when a comparison throws.
     */
    public boolean isList(NewShoppingCart bean) {
        try {
            boolean is = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(list.get(i).getId(), bean.getId()) && list.get(i).getCommodity_id().equals(bean.getCommodity_id())) {
                        is = true;
                        return true;
                    }
                }
            }
            return is;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Host callbacks: onItemModify covers count changes and mode "1" selection; onItemdelete
     * covers selection toggles in other modes.
     */
    public interface onItemStateChanges {
        void onItemModify(NewShoppingCart bean);

        void onItemdelete(boolean ischeck, NewShoppingCart bean, int position);
    }
}
