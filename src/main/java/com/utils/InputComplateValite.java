/*
 * Enables a target view only while every registered EditText holds non-blank text and every
 * registered GridView has more than one child, and disables it otherwise. Fields and grids are
 * added by chainable methods that attach a shared watcher or layout listener, so each text change
 * or grid layout change re-runs the same check. The target view has to be set through
 * addStateChangeView before any of those events fire, since the check writes to it directly.
 */
package com.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、增加EditText，不能为空，且只有为空时View不可用
 * 2、GridView，获取图片，至少有一张图片
 */
public class InputComplateValite {
    private List<EditText> etList=new ArrayList<>();
    private List<GridView> gvList=new ArrayList<>();
    private TextView stateChangeView;

    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every change re-runs the check, so blanking a field disables the view again.
            valideState();
        }
    };

    private View.OnLayoutChangeListener layoutChangeListener=new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            // Re-checks on every layout pass of a registered grid, because the grid rule depends
            // on its current child count.
            valideState();
        }
    };

    public InputComplateValite addEditText(EditText et) {

        et.addTextChangedListener(textWatcher);
        etList.add(et);
        return this;
    }

    public InputComplateValite addGridView(GridView gv) {
        gv.addOnLayoutChangeListener(layoutChangeListener);
        gvList.add(gv);
        return this;
    }

    private void valideState(){
        for(EditText et:etList) {
            // Because of trim, a field holding only spaces counts as empty and disables the view.
            if(et.getText().toString().trim().isEmpty()) {
                stateChangeView.setEnabled(false);
                return;
            }
        }
        for(GridView gv:gvList) {
            // At least two children are needed: a grid with exactly one child still disables the
            // view.
            if(gv.getChildCount() <= 1) {
                stateChangeView.setEnabled(false);
                return;
            }
        }
        stateChangeView.setEnabled(true);
    }

    public void addStateChangeView(TextView stateChangeView) {
        this.stateChangeView = stateChangeView;
    }
}
