/*
 * Walks one address through add, edit and delete, reusing a single DeliveryAddressActivity
 * controller throughout. Each step taps a control on the list and builds the AddNewAddressActivity
 * form from the intent the list started for result. The test acts on the form and waits for it to
 * finish. It then pauses and resumes the list so it reloads, and waits for the expected rows. The
 * account starts with one address, so the new one is the second row in every check.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.AddNewAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A new shipping address with its region picked, then edited, then deleted. */
@RunWith(AppTestRunner.class)
public class AddressEditTest {

    /** The form the list opens, as the list's start asks for it. */
    private static AddNewAddressActivity form(Activity list) {
        // Launches the form with the very intent the list started for result, so the extras the
        // list put there reach it. Robolectric removes that entry when it is read, so each call
        // needs its own tap on the list first.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddNewAddressActivity.class, next).setup().get();
    }

    private static void awaitFinish(final Activity activity) {
        AppHarness.await("the server's answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /** Back on the list, which reloads, until it holds the rows and (when given) the second row's street address. */
    private static Address.ResultBean.AddressListBean back(ActivityController<DeliveryAddressActivity> list, final int rows, final String address) {
        // Drives onPause then onResume on the existing list, which is where the wait below expects
        // the addresses to be fetched again.
        list.pause().resume();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.get().findViewById(R.id.recycler_address)).getAdapter();
        AppHarness.await("the reloaded list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Both the count and, when given, the second row's address must match. After an
                // edit the count stays at 2, so only the text shows that the reload has landed.
                return adapter.getData().size() == rows
                        && (address == null || address.equals(((Address.ResultBean.AddressListBean) adapter.getData().get(1)).getAddress()));
            }
        });
        // A null address means the caller checks only the count, as after the delete, when index 1
        // no longer exists.
        return address == null ? null : (Address.ResultBean.AddressListBean) adapter.getData().get(1);
    }

    /** Taps the edit icon of the second row (the new address; the default one is first). */
    private static void tapEdit(RecyclerView rows) {
        // This call is used only for its layout pass and its returned view is ignored. It lets
        // findViewByPosition below find a laid-out second row.
        Dealer.inList(rows, R.id.img_edit);
        Dealer.tap(rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.img_edit));
    }

    @Test
    public void addressIsAddedEditedAndDeleted() {
        Dealer.login(Dealer.ZHAO);
        ActivityController<DeliveryAddressActivity> list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_address);
        // The account starts with exactly one address before the new one is added.
        Dealer.rows(rows, 1);

        Dealer.tap(list.get().findViewById(R.id.tv_add_address));
        AddNewAddressActivity add = form(list.get());
        ((EditText) add.findViewById(R.id.ed_name)).setText("赵敏");
        ((EditText) add.findViewById(R.id.ed_address_phone)).setText("13712345678");
        ((EditText) add.findViewById(R.id.ed_address)).setText("泉城路 18 号");
        Dealer.tap(add.findViewById(R.id.areaInfoLayout));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Child 2 of addressPickView is the RecyclerView the taps go to. The same list is tapped
        // once per level, at positions 3, 0, 0 and 0.
        RecyclerView levels = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.addressPickView)).getChildAt(2);
        for (int position : new int[]{3, 0, 0, 0}) {
            Dealer.tapRow(levels, position); // 山东省, 济南市, 历下区, 解放路街道
        }
        assertEquals("山东省 济南市 历下区 解放路街道", Dealer.text(add.findViewById(R.id.areaText)));
        Dealer.tap(add.findViewById(R.id.save));
        // The form finishes only once the save is answered, so the list is not resumed before the
        // new address exists.
        awaitFinish(add);
        Address.ResultBean.AddressListBean added = back(list, 2, "泉城路 18 号");
        assertEquals("赵敏", added.getName());
        // City and street come from the picked region, not from anything typed, so they show the
        // picker was saved with the address.
        assertEquals("济南市", added.getCityName());
        assertEquals("解放路街道", added.getStreetName());

        tapEdit(rows);
        AddNewAddressActivity edit = form(list.get());
        ((EditText) edit.findViewById(R.id.ed_address)).setText("泉城路 20 号");
        Dealer.tap(edit.findViewById(R.id.save));
        awaitFinish(edit);
        // Still two rows; only the second row's street address has changed.
        back(list, 2, "泉城路 20 号");

        tapEdit(rows);
        AddNewAddressActivity delete = form(list.get());
        // On an edit form the title's right text starts a delete, which waits for the confirm
        // button tapped next.
        Dealer.tap(delete.findViewById(R.id.common_title_right_text));
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        awaitFinish(delete);
        // One row remains, the address the account started with.
        back(list, 1, null);
    }
}
