/*
 * Drives the delivery statistics screen under Robolectric: each test signs in as the WANG dealer,
 * builds the activity and acts on its views directly. The pick helper fills the two date fields
 * through the time selector dialog. The restock and pick-up radio buttons choose which counts a
 * search charts. The tests wait on the chart's column count before reading column heights, because
 * the result arrives after the tap and an early read would see the old data.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DeliveryStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

/** Restock / pick-up statistics over a picked date range, drawn as one column per goods. */
@RunWith(AppTestRunner.class)
public class StatisticsTest {

    /** Opens the date picker behind the field, turns its year wheel when asked, and confirms. */
    private static void pick(DeliveryStatisticsActivity screen, int field, int year) {
        // The tap is what shows the selector dialog, so the latest dialog read next is the one
        // belonging to this field.
        Dealer.tap(screen.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A year of 0 or below leaves the wheel at the value it opened with; the second date field
        // is picked that way.
        if (year > 0) {
            NumberPicker wheel = dialog.findViewById(R.id.time_selector_year);
            int old = wheel.getValue();
            wheel.setValue(year);
            // NumberPicker.setValue does not call the change listener, so the listener is invoked
            // by hand with the old and new year, as a user's scroll would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, year);
        }
        dialog.findViewById(R.id.time_selector_sure).performClick();
    }

    /**
     * A column is judged by its first value only, which is the bar height checked for each goods.
     */
    private static float height(Column column) {
        return column.getValues().get(0).getValue();
    }

    @Test
    public void restockAndPickUpCountsAreChartedPerGoodsForTheRange() {
        Dealer.login(Dealer.WANG);
        final DeliveryStatisticsActivity screen = Robolectric.buildActivity(DeliveryStatisticsActivity.class).setup().get();
        final ColumnChartView chart = screen.findViewById(R.id.chart);
        pick(screen, R.id.et_date_1, 2018);
        pick(screen, R.id.et_date_2, 0);
        ((RadioButton) screen.findViewById(R.id.jinHuoTongJi)).setChecked(true);
        Dealer.tap(screen.findViewById(R.id.tv_search));
        AppHarness.await("restock chart", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Waiting on the count, not on the heights, means the heights are read only once
                // the new data set is installed on the chart.
                return chart.getChartData().getColumns().size() == 2;
            }
        });
        assertEquals(100f, height(chart.getChartData().getColumns().get(0)), 0f);
        assertEquals(50f, height(chart.getChartData().getColumns().get(1)), 0f);
        assertTrue(Dealer.text(screen.findViewById(R.id.choosed_time)).endsWith("柱状显示图"));

        ((RadioButton) screen.findViewById(R.id.tiHuoTongJi)).setChecked(true);
        // Switching to pick-up needs a fresh search; waiting for one column tells the new result
        // apart from the two-column restock result.
        Dealer.tap(screen.findViewById(R.id.tv_search));
        AppHarness.await("pick-up chart", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return chart.getChartData().getColumns().size() == 1;
            }
        });
        assertEquals(20f, height(chart.getChartData().getColumns().get(0)), 0f);
    }

    @Test
    public void searchingWithoutAStartDateAsksForOne() {
        Dealer.login(Dealer.WANG);
        DeliveryStatisticsActivity screen = Robolectric.buildActivity(DeliveryStatisticsActivity.class).setup().get();
        // No date has been picked, so the search stops at the start-date check and only shows a
        // toast.
        Dealer.tap(screen.findViewById(R.id.tv_search));
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
    }
}
