/*
 * Drives the points wallet screens under Robolectric as a logged-in dealer: the tier balance grid
 * and its locked-points detail, the points history pager and one recharge record, and the recharge
 * form, which refuses a second pending application. Each test logs in first and builds the wallet
 * through wallet(), which returns only once the total balance shows the expected value. Each tap's
 * started Intent is passed on to buildActivity, so the next activity receives its extras.
 * started() is used where the next screen appears only after a server answer; elsewhere the Intent
 * is read right after the tap.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.IntegralDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.IntegralRechargeActivity;
import com.lorravik.jmm.ui.distributor.activity.IntegralparticularsActivity;
import com.lorravik.jmm.ui.distributor.activity.LockDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.MyIntegralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The points wallet (started by nothing; opened from its own intent): the balance of my
 * tier and its locked points, my points history with one record, and a recharge by remittance.
 */
@RunWith(AppTestRunner.class)
public class PointsWalletTest {

    /**
     * Builds and sets up MyIntegralActivity, then holds until total_integral reads exactly total.
     * The balance is filled in after setup, so reading it straight after setup() could see the
     * empty text. total must not be null, since equals is called on it.
     */
    private static MyIntegralActivity wallet(final String total) {
        final MyIntegralActivity wallet = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        AppHarness.await("the balance", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return total.equals(Dealer.text(wallet.findViewById(R.id.total_integral)));
            }
        });
        return wallet;
    }

    /** The screen the activity starts next, once the server's answer has led to it. */
    static Intent started(final Activity activity) {
        // A one-element array lets the anonymous condition hand back the Intent it found; a
        // captured local must be effectively final and cannot be assigned inside met().
        final Intent[] next = new Intent[1];
        AppHarness.await("the next screen", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // getNextStartedActivity removes the Intent it returns from the shadow's queue, so
                // the value is kept in next[0] rather than read a second time.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Opens a single-choice popup by tapping field, clicks list row row (passed as both position
     * and id), then confirms. The popup is the latest one the application shadow recorded, so the
     * tap must open it; otherwise an older popup would be used.
     */
    private static void pick(View field, int row) {
        Dealer.tap(field);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.single_selector_list)).performItemClick(null, row, row);
        popup.findViewById(R.id.single_selector_sure).performClick();
    }

    @Test
    public void walletShowsMyTierAndItsLockedPoints() {
        // For the WANG dealer, the grid has three rows and row 1 holds the locked points of the
        // second wholesaler tier, 7000. Tapping that row hands grading "2" to the lock detail.
        Dealer.login(Dealer.WANG);
        MyIntegralActivity wallet = wallet("32300");
        RecyclerView grid = wallet.findViewById(R.id.integral_recyclerview);
        Dealer.rows(grid, 3);
        Dealer.inList(grid, R.id.tv_type);
        View locked = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("被锁定二级批发商积分约为", Dealer.text(locked.findViewById(R.id.tv_type)));
        assertEquals("7000", Dealer.text(locked.findViewById(R.id.tv_count)));
        Dealer.tapRow(grid, 1);
        // The row tap starts the detail directly, so the Intent is read without waiting.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("grading"));

        // Building with the tap's Intent gives LockDetailActivity its grading extra; its first row
        // is a +5000 recharge.
        LockDetailActivity locks = Robolectric.buildActivity(LockDetailActivity.class, next).setup().get();
        RecyclerView list = locks.findViewById(R.id.recyclerview);
        Dealer.rows(list, 3);
        View first = Dealer.inList(list, R.id.integral_type);
        assertEquals("赵强 · 充值积分", Dealer.text(first));
        assertEquals("+5000", Dealer.text(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.integral_number)));
    }

    @Test
    public void historyListsMyPointsAndOpensARecharge() {
        // but_2 opens the history; its first pager page lists five records, with -200 in row 2.
        // Row 4 carries serviceId 1100 to the record detail.
        Dealer.login(Dealer.WANG);
        MyIntegralActivity wallet = wallet("32300");
        Dealer.tap(wallet.findViewById(R.id.but_2));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        IntegralparticularsActivity history = Robolectric.buildActivity(IntegralparticularsActivity.class, next).setup().get();
        ViewPager pager = history.findViewById(R.id.viewpager_content);
        // The page fragment is taken from the adapter's getItem(0), and its own view is searched
        // for the list.
        Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        Dealer.rows(list, 5);
        assertEquals("升级增加", Dealer.text(Dealer.inList(list, R.id.integral_type)));
        assertEquals("-200", Dealer.text(list.getLayoutManager().findViewByPosition(2).findViewById(R.id.integral_number)));
        Dealer.tapRow(list, 4);
        // The next Intent is read from the fragment's host activity, since that activity is the
        // one the shadow records starts on.
        next = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals("1100", next.getStringExtra("serviceId"));

        final IntegralDetailActivity record = Robolectric.buildActivity(IntegralDetailActivity.class, next).setup().get();
        // Only the recharge number is waited for. The payment way, checker, amount and gift are
        // asserted right after it, so they must already be filled once recharge_no is.
        AppHarness.await("the recharge", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "CZ201906010001".equals(Dealer.text(record.findViewById(R.id.recharge_no)));
            }
        });
        assertEquals("银行转账", Dealer.text(record.findViewById(R.id.pay_way)));
        assertEquals("公司财务", Dealer.text(record.findViewById(R.id.examine_people)));
        assertEquals("2000", Dealer.text(record.findViewById(R.id.send_number)));
        assertEquals("酵素礼盒", Dealer.text(record.findViewById(R.id.send_gifts)));
    }

    @Test
    public void rechargeWaitsForReviewAndBlocksAnother() throws IOException {
        // For the ZHAO dealer, the wallet opens the recharge form only after a server answer, so
        // started() waits for the Intent.
        Dealer.login(Dealer.ZHAO);
        MyIntegralActivity wallet = wallet("5000");
        Dealer.tap(wallet.findViewById(R.id.but_1));
        Intent next = started(wallet);
        assertEquals(IntegralRechargeActivity.class.getName(), next.getComponent().getClassName());

        final IntegralRechargeActivity form = Robolectric.buildActivity(IntegralRechargeActivity.class, next).setup().get();
        // Three loads must finish before picking: the payer in ed_1, ed_3 turned non-focusable so
        // that it acts as a picker, and the payee company in tv_2.
        AppHarness.await("payee, tiers and last remitter", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "赵强".equals(Dealer.text(form.findViewById(R.id.ed_1))) && !form.findViewById(R.id.ed_3).isFocusable()
                        && "酵妈妈北京分公司".equals(Dealer.text(form.findViewById(R.id.tv_2)));
            }
        });
        // Row 1 of the ed_3 picker gives 5000; the ed_4 pick at row 2 is not checked further.
        pick(form.findViewById(R.id.ed_3), 1);
        assertEquals("5000", Dealer.text(form.findViewById(R.id.ed_3)));
        pick(form.findViewById(R.id.ed_4), 2);
        // a voucher photo from the album
        AppHarness.photoInAlbum("voucher.png");
        GridView photos = form.findViewById(R.id.gridView);
        // getView(0, null, photos) builds the first grid cell afresh from the adapter instead of
        // finding a laid-out child. Its add_image opens the picture popup, whose album button
        // picks the file placed just before.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_image).performClick();
        PopupWindow album = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        album.getContentView().findViewById(R.id.taking_pictures_album).performClick();
        // The submit button is expected to be enabled once both picks and the voucher are in.
        assertEquals(true, form.findViewById(R.id.but_1).isEnabled());

        Dealer.tap(form.findViewById(R.id.but_1));
        // the first application waits for review, so a second one is refused
        Dealer.tap(form.findViewById(R.id.but_1));
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("您有积分申请暂未审核，请耐心等待");
            }
        });
        // After the refusal, tapping recharge on the wallet again shows a dialog with the same
        // pending notice.
        Dealer.tap(wallet.findViewById(R.id.but_1));
        AppHarness.await("the wallet's notice", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // getLatestDialog is null before any dialog has shown, and the prompt_content
                // check skips dialogs without that view, so the condition cannot throw while
                // waiting.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.prompt_content) != null
                        && Dealer.text(dialog.findViewById(R.id.prompt_content)).startsWith("您有积分申请暂未审核");
            }
        });
    }
}
