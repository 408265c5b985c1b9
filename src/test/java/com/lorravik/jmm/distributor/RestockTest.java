/*
 * Walks through restock as the WANG dealer: the package list opened from the inventory screen, one
 * package's details and total, and the remittance form, whose submission ends in a
 * waiting-for-approval dialog. openPackage builds each activity from the Intent the one before it
 * started, and returns the details once a goods row is expected. A package below the grade's
 * minimum is refused with a toast, and nothing is started.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.PackageDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.MyInventoryActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.SubmitLicationActivity;
import com.evletor.library.widget.AddImageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Restock: the 补货 package list, a package's goods and total, then the remittance form;
 * submitting it leaves an order waiting for review (the money is remitted outside the app).
 */
@RunWith(AppTestRunner.class)
public class RestockTest {

    /** The package list as MyInventoryActivity's 补货 opens it, and the details of its row. */
    private PackageDetailsActivity openPackage(int row) {
        Dealer.login(Dealer.WANG);
        MyInventoryActivity inventory = Robolectric.buildActivity(MyInventoryActivity.class).setup().get();
        // The list is started through its own static starter with the inventory activity as
        // context, and the recorded Intent is then read from that activity.
        PackageTypeListActivity.startThisActivity(inventory, "补货", "0");
        Intent list = shadowOf(inventory).getNextStartedActivity();
        PackageTypeListActivity packages = Robolectric.buildActivity(PackageTypeListActivity.class, list).setup().get();
        RecyclerView rows = packages.findViewById(R.id.recycleView);
        Dealer.rows(rows, 2);
        Dealer.tapRow(rows, row);
        Intent details = shadowOf(packages).getNextStartedActivity();
        final PackageDetailsActivity activity = Robolectric.buildActivity(PackageDetailsActivity.class, details).setup().get();
        // The details list is waited on for one goods row, so the total is filled before callers
        // read it.
        Dealer.rows((RecyclerView) activity.findViewById(R.id.recycleView), 1);
        return activity;
    }

    @Test
    public void restockOrderIsSubmittedByRemittanceAndWaitsForReview() throws IOException {
        PackageDetailsActivity details = openPackage(0);
        // Package 0 totals ￥11880, and the form shows the same amount as a decimal, 11880.0.
        assertEquals("总计:￥11880", Dealer.text(details.findViewById(R.id.tv_total)));
        Dealer.tap(details.findViewById(R.id.tv_button));
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(SubmitLicationActivity.class.getName(), pay.getComponent().getClassName());

        final SubmitLicationActivity form = Robolectric.buildActivity(SubmitLicationActivity.class, pay).setup().get();
        AppHarness.await("the remittance details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The payee arrives from the server; the payment way and amount are read only
                // after it.
                return "酵妈妈生物科技有限公司".equals(Dealer.text(form.findViewById(R.id.ed_1)));
            }
        });
        assertEquals("银行转账", Dealer.text(form.findViewById(R.id.ed_5)));
        assertEquals("11880.0", Dealer.text(form.findViewById(R.id.ed_3)));
        ((EditText) form.findViewById(R.id.ed_4)).setText("2019-12-20");
        // the voucher photo the camera popup would add
        ((AddImageListView) form.findViewById(R.id.add_image)).getPictureList().add(Dealer.voucherPhoto());
        // Submitting needs the date and the voucher set above; the answer comes as a dialog whose
        // prompt starts with the success text.
        Dealer.tap(form.findViewById(R.id.but_submit));
        AppHarness.await("the submission's answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Guards against no dialog yet and against dialogs without prompt_content, so the
                // check cannot throw while waiting.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.prompt_content) != null
                        && Dealer.text(dialog.findViewById(R.id.prompt_content)).startsWith("提交成功，请等待审核");
            }
        });
    }

    @Test
    public void packageBelowTheGradesMinimumIsNotOrdered() {
        // Package 1 is below the minimum for the grade, so the tap only shows a toast.
        PackageDetailsActivity details = openPackage(1);
        Dealer.tap(details.findViewById(R.id.tv_button));
        assertTrue(ShadowToast.showedToast("当前级别补货不得低于10000元"));
        // A null next Intent means the tap started no activity.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }
}
