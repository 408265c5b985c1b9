/*
 * Checks the dealer's profile screens: uploading a head picture picked from the album, reading the
 * real-name and business-licence data, and changing the bank card and its opening branch. Each
 * test logs in as the dealer. It then moves between screens by clicking and building the next
 * activity from the intent its shadow recorded. Results of server calls show up as toasts or
 * filled text views, and awaitText and awaitToast wrap AppHarness.await around those checks. The
 * bank-card test builds a second YinHangKaActivity to show that the saved number is read back, not
 * only kept in the first screen's field.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.OpeningBankActivity;
import com.lorravik.jmm.ui.newApp.my.activity.PersonalInformationActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShiMingRenZhengActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YinHangKaActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YingYeZhiZhaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** My profile: a new head picture, my real-name and licence data, and my bank card changed. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * The view is looked up again on every check. contentEquals compares the CharSequence content
     * without converting it to a String, so styled text also matches.
     */
    private static void awaitText(final android.app.Activity activity, final int id, final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return text.contentEquals(((TextView) activity.findViewById(id)).getText());
            }
        });
    }

    /**
     * ShadowToast.showedToast matches any toast shown so far in the test, not only the latest, so
     * a later toast cannot hide the one being awaited.
     */
    private static void awaitToast(final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void profileChangesTheHeadPictureAndShowsMyRealNameLicenceAndBankCard() throws IOException {
        Shop.loginDealer();
        // Places head.png in the album before the tap that picks from it.
        AppHarness.photoInAlbum("head.png");

        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        profile.findViewById(R.id.touXianLayou).performClick();
        // The picture options appear in a PopupWindow, which sits outside the activity's view
        // tree, so it is fetched from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.taking_pictures_album).performClick();
        awaitToast("更新成功");

        // The same profile activity is reused. Each click queues one started intent, and the
        // intents are read in that order.
        profile.findViewById(R.id.shiMing).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        ShiMingRenZhengActivity realName = Robolectric.buildActivity(ShiMingRenZhengActivity.class, open).setup().get();
        // The ID number is awaited. Once it is shown, the address is read directly.
        awaitText(realName, R.id.userIDs, "440106198801011234");
        assertEquals("广东省 广州市 天河区", ((TextView) realName.findViewById(R.id.IDsAddress)).getText().toString());

        profile.findViewById(R.id.zhiZhao).performClick();
        open = shadowOf(profile).getNextStartedActivity();
        YingYeZhiZhaoActivity licence = Robolectric.buildActivity(YingYeZhiZhaoActivity.class, open).setup().get();
        awaitText(licence, R.id.dealerName, "广州王丽美容工作室");
        assertEquals("92440106MA5C1234X1", ((TextView) licence.findViewById(R.id.xinYongDaiMa)).getText().toString());
    }

    @Test
    public void myBankCardIsChangedAndKept() {
        Shop.loginDealer();
        final YinHangKaActivity card = Robolectric.buildActivity(YinHangKaActivity.class).setup().get();
        AppHarness.await("my card", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Any non-empty card number means the card data has arrived, and the address and
                // bank name are asserted only after that.
                return ((TextView) card.findViewById(R.id.bankID)).getText().length() > 0;
            }
        });
        assertEquals("广东省 广州市 天河区", ((TextView) card.findViewById(R.id.bankAddress)).getText().toString());
        assertEquals("中国工商银行", ((TextView) card.findViewById(R.id.bankName)).getText().toString());
        ((EditText) card.findViewById(R.id.bankID)).setText("6222020200112340000");
        card.findViewById(R.id.saveBtn).performClick();
        awaitToast("提交成功");

        // A fresh activity has to load the number again, which shows that the save was kept.
        YinHangKaActivity again = Robolectric.buildActivity(YinHangKaActivity.class).setup().get();
        awaitText(again, R.id.bankID, "6222020200112340000");
    }

    @Test
    public void theBranchSearchAsksForMyCardsBank() {
        Shop.loginDealer();
        final YinHangKaActivity card = Robolectric.buildActivity(YinHangKaActivity.class).setup().get();
        awaitText(card, R.id.bankAddress, "广东省 广州市 天河区");
        card.findViewById(R.id.searchBankOpenAddress).performClick();
        // The branch search is started for a result, so it is taken from
        // getNextStartedActivityForResult. Its intent carries the card's bank name.
        Intent search = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals("中国工商银行", search.getStringExtra("bankName"));
        // the branch picked there comes back as the opening bank
        final OpeningBankActivity branches = Robolectric.buildActivity(OpeningBankActivity.class, search).setup().get();
        AppHarness.await("the branches", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(branches, R.id.recyclerview) == 2;
            }
        });
        // Row 1 is the second of the two branches. Tapping it sets the branch screen's result.
        Shop.row(branches.getWindow().getDecorView(), R.id.recyclerview, 1).performClick();
        // Robolectric does not deliver activity results on its own, so the branch screen's result
        // code and intent are handed to the card screen together with the original request intent.
        shadowOf(card).receiveResult(search, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行广州天河支行", ((TextView) card.findViewById(R.id.kaiHuHang)).getText().toString());
    }
}
