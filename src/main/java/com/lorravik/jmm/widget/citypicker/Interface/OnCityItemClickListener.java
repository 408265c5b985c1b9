package com.lorravik.jmm.widget.citypicker.Interface;

import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;

/**
 * Result of CityPickerView. onSelected is called on confirm; onCancel (optional) when the picker
 * is closed without a choice.
 */
public abstract class OnCityItemClickListener {

    /**
     * The chosen province, city and district. city or district is null only when the level above
     * has no entries in the region data.
     */
    public abstract void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, AreaInfo areaInfo);

    public void onCancel() {
    }
}
