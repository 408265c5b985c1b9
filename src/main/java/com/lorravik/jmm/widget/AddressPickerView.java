package com.lorravik.jmm.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.db.StreetInfo;
import com.lorravik.jmm.greendao.greendao.AreaInfoDao;
import com.lorravik.jmm.greendao.greendao.CityInfoDao;
import com.lorravik.jmm.greendao.greendao.StreetInfoDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.distributor.adapter.AreaAdapter;
import com.lorravik.jmm.ui.distributor.adapter.CityAdapter;
import com.lorravik.jmm.ui.distributor.adapter.ProviceAdapter;
import com.lorravik.jmm.ui.distributor.adapter.StreetAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-level region picker (province, city, area, street) over the region tables of the app
 * database. A row of tabs shows the levels chosen so far; tapping a tab goes back to that level.
 * Picking a row opens the next level; when the next level has no entries (or after a street),
 * the choice is reported to the AddressChooseLisenter with the levels not reached as null.
 */
public class AddressPickerView extends LinearLayout {

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_AREA = 2;
    private static final int LEVEL_STREET = 3;

    private int themeColor = Color.parseColor("#A4DA6E");
    private final TextView[] tabs = new TextView[4];
    private final RecyclerView recyclerView;

    private final List<ProviceInfo> provinces = new ArrayList<>();
    private final List<CityInfo> cities = new ArrayList<>();
    private final List<AreaInfo> areas = new ArrayList<>();
    private final List<StreetInfo> streets = new ArrayList<>();
    private final ProviceAdapter proviceAdapter = new ProviceAdapter(provinces);
    private final CityAdapter cityAdapter = new CityAdapter(cities);
    private final AreaAdapter areaAdapter = new AreaAdapter(areas);
    private final StreetAdapter streetAdapter = new StreetAdapter(streets);

    private ProviceInfo selectProvice;
    private CityInfo selectCity;
    private AreaInfo selectArea;
    private int currentLevel = -1;
    private AddressChooseLisenter addressChooseLisenter;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        int padding = dp(12);
        for (int i = 0; i < tabs.length; i++) {
            final int level = i;
            TextView tab = new TextView(context);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));

        proviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onProvincePicked(position);
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onCityPicked(position);
            }
        });
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAreaPicked(position);
            }
        });
        streetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                streetAdapter.setLastClickPos(position);
                streetAdapter.notifyDataSetChanged();
                tabs[LEVEL_STREET].setText(streets.get(position).getName());
                report(streets.get(position));
            }
        });

        if (!isInEditMode()) {
            provinces.addAll(App.getApplication().getProviceInfoDao().queryBuilder().list());
        }
        showLevel(LEVEL_PROVINCE);
    }

    public void setAddressChooseLisenter(AddressChooseLisenter addressChooseLisenter) {
        this.addressChooseLisenter = addressChooseLisenter;
    }

    /**
     * Switches the highlight colour from green to the orange theme.
     */
    public void changeThemeColor() {
        themeColor = Color.parseColor("#FF7B00");
        proviceAdapter.changeThemeColor();
        cityAdapter.changeThemeColor();
        areaAdapter.changeThemeColor();
        streetAdapter.changeThemeColor();
        showLevel(currentLevel);
    }

    private void onProvincePicked(int position) {
        proviceAdapter.setLastClickPos(position);
        proviceAdapter.notifyDataSetChanged();
        selectProvice = provinces.get(position);
        selectCity = null;
        selectArea = null;
        tabs[LEVEL_PROVINCE].setText(selectProvice.getName());
        cities.clear();
        cities.addAll(App.getApplication().getCityInfoDao().queryBuilder()
                .where(CityInfoDao.Properties.ProvinceId.eq(selectProvice.getProvice_id())).list());
        cityAdapter.setLastClickPos(-1);
        if (cities.isEmpty()) {
            report(null);
        } else {
            showLevel(LEVEL_CITY);
        }
    }

    private void onCityPicked(int position) {
        cityAdapter.setLastClickPos(position);
        cityAdapter.notifyDataSetChanged();
        selectCity = cities.get(position);
        selectArea = null;
        tabs[LEVEL_CITY].setText(selectCity.getName());
        areas.clear();
        areas.addAll(App.getApplication().getAreaInfoDao().queryBuilder()
                .where(AreaInfoDao.Properties.CityId.eq(selectCity.getCityId())).list());
        areaAdapter.setLastClickPos(-1);
        if (areas.isEmpty()) {
            report(null);
        } else {
            showLevel(LEVEL_AREA);
        }
    }

    private void onAreaPicked(int position) {
        areaAdapter.setLastClickPos(position);
        areaAdapter.notifyDataSetChanged();
        selectArea = areas.get(position);
        tabs[LEVEL_AREA].setText(selectArea.getAreaName());
        streets.clear();
        streets.addAll(App.getApplication().getStreetInfoDao().queryBuilder()
                .where(StreetInfoDao.Properties.AreaId.eq(selectArea.getAreaId())).list());
        streetAdapter.setLastClickPos(-1);
        if (streets.isEmpty()) {
            report(null);
        } else {
            showLevel(LEVEL_STREET);
        }
    }

    private void report(StreetInfo street) {
        if (addressChooseLisenter != null) {
            addressChooseLisenter.onChooseComlate(selectProvice, selectCity, selectArea, street);
        }
    }

    /**
     * Shows the list of the given level; tabs up to that level are visible, later ones hidden.
     * The tab of the shown level reads "请选择" until something is picked on it.
     */
    private void showLevel(int level) {
        currentLevel = level;
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            tab.setVisibility(i <= level ? VISIBLE : GONE);
            tab.setTextColor(i == level ? themeColor : Color.parseColor("#333333"));
        }
        BaseQuickAdapter adapter;
        switch (level) {
            case LEVEL_CITY:
                adapter = cityAdapter;
                if (cityAdapter.getLastClickPos() < 0) {
                    tabs[LEVEL_CITY].setText("请选择");
                }
                break;
            case LEVEL_AREA:
                adapter = areaAdapter;
                if (areaAdapter.getLastClickPos() < 0) {
                    tabs[LEVEL_AREA].setText("请选择");
                }
                break;
            case LEVEL_STREET:
                adapter = streetAdapter;
                if (streetAdapter.getLastClickPos() < 0) {
                    tabs[LEVEL_STREET].setText("请选择");
                }
                break;
            default:
                adapter = proviceAdapter;
                if (proviceAdapter.getLastClickPos() < 0) {
                    tabs[LEVEL_PROVINCE].setText("请选择");
                }
                break;
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface AddressChooseLisenter {
        /**
         * The levels picked so far; a level is null when the level above it had no entries
         * (with the bundled region data every province has cities).
         */
        void onChooseComlate(ProviceInfo selectProvice, CityInfo selectCity, AreaInfo selectArea, StreetInfo selectStreet);
    }
}
