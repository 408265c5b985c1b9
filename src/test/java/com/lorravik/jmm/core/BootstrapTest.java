/*
 * Checks that after login the bundled database file exists, its install flag is set in shared
 * preferences, and the region tree is cached as text with quoted names. It then opens the
 * application screen's area picker and checks that it reads that cache. The recursive helper
 * collects NumberPicker views from the dialog's view tree in depth-first order, which yields the
 * province, city and district wheels in that order.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evletor.library.utils.SharedPreferencesUtil;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.home.activity.ApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** App bootstrap: the bundled jmm_1.db is installed once and its region tree cached for the pickers. */
@RunWith(AppTestRunner.class)
public class BootstrapTest {

    /**
     * Visits children in index order and ignores views that are neither pickers nor groups, so out
     * receives the wheels in layout order.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bundledRegionsReachTheAreaPicker() {
        Core.login("13900139000", "abc12345");
        // Reads the flag under this exact key with false as the default, so a missing flag fails
        // the check.
        assertTrue((Boolean) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "isDatabase_1.0.3", false));
        File db = RuntimeEnvironment.getApplication().getDatabasePath("jmm_1.db");
        assertTrue(db.isFile());
        AppHarness.await("the cached region tree", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Polls because the cache may fill after login returns. It looks for one quoted
                // province and one quoted district so a partial name cannot match.
                String tree = JmmConfig.getString("ProviceInfoList", "");
                return tree.contains("\"山东省\"") && tree.contains("\"历下区\"");
            }
        });

        // the ID-area picker of the dealer application reads the cached tree
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class);
        intent.putExtra("userBean", JmmConfig.getUser());
        ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.item_area).performClick();
        Dialog picker = Core.latestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // Exactly three wheels are expected: province, city and district.
        assertEquals(3, wheels.size());
        assertArrayEquals(new String[]{"北京市", "上海市", "浙江省", "山东省", "广东省"}, wheels.get(0).getDisplayedValues());
        // preset 山东省 济南市 历下区
        assertEquals(3, wheels.get(0).getValue());
        assertArrayEquals(new String[]{"济南市", "青岛市"}, wheels.get(1).getDisplayedValues());
        assertArrayEquals(new String[]{"历下区", "市中区", "槐荫区"}, wheels.get(2).getDisplayedValues());
    }
}
