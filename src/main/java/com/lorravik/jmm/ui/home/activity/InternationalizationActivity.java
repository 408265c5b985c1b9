/*
 * Lets the user pick an app language from a fixed list of four and save it. findViews reads the
 * stored "language" value, hands it to the adapter and fills the list. Tapping a row only updates
 * the pending choice in the language field and redraws the list. The right title button passes
 * that choice to changeLanguage, which stores it and closes; cancel closes without saving.
 */
package com.lorravik.jmm.ui.home.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.utils.CommonTitleView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.InternationalizationAdapter;
import com.lorravik.jmm.ui.home.bean.InternationalizationBean;
import com.lorravik.jmm.utils.language.LanguageUtil;

import java.util.ArrayList;

public class InternationalizationActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private InternationalizationAdapter adapter;
    /**
     * Pending choice. It starts from the stored value and holds a type code such as "en", not the
     * row id.
     */
    private String language;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("设置语言");
        commonTitleView.setLeftString(R.string.cancel, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonTitleView.setRightString("完成", new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                changeLanguage(language);
            }
        });
        commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
    }

    private void changeLanguage(String language) {
        // Below Android N the locale is switched right away through LanguageUtil; on N and later
        // this method only changes the stored preference.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(mContext, language);

        }
        // Written even when the user tapped no row, in which case the value that was loaded goes
        // back unchanged.
        JmmConfig.putString("language", language);
        finish();
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InternationalizationAdapter();
        language = JmmConfig.getString("language", "");
        // setId gets the type code both here and on a tap, so one value drives the first display
        // and every later one.
        adapter.setId(language);
        recyclerView.setAdapter(adapter);


        ArrayList<InternationalizationBean> internationalizationBeans = new ArrayList<>();
        // Each entry holds a row id, a display label and the type code that gets stored; choosing
        // "English", for example, stores "en".
        internationalizationBeans.add(new InternationalizationBean("0", "简体中文","ch"));
        internationalizationBeans.add(new InternationalizationBean("1", "繁体中文（台湾）","tw"));
        internationalizationBeans.add(new InternationalizationBean("2", "繁体中文（香港）","hk"));
        internationalizationBeans.add(new InternationalizationBean("3", "English","en"));

        adapter.setNewData(internationalizationBeans);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InternationalizationBean o = (InternationalizationBean)adapter.getData().get(position);
                InternationalizationActivity.this.language = o.getType();
                InternationalizationActivity.this.adapter.setId(o.getType());
                // A full refresh, so the previously chosen row is redrawn along with the new one.
                InternationalizationActivity.this.adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_internationalization;
    }
}
