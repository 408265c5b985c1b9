/*
 * Drives the dealer-application screens under Robolectric, ending each flow by reading the saved
 * data back on a freshly built screen. One test fills the wizard, postpones two steps and checks
 * the real-name screen; another uploads the licence later and checks the licence screen. The rest
 * check the storage permissions asked before saving the sample power of attorney, and the
 * online-shop application with its certificate screen. The private helpers hold the shared steps.
 * pickPhoto round-trips an album pick through OpenGalleryActivity and waits for the compressed
 * file, pickRegion confirms a picker dialog through withText, and awaitFinished and awaitText poll
 * for the server's answer.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyDealerActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyDealerYingYeActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyNetDealerActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShiMingRenZhengActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShouQuanZhengShuActivity;
import com.lorravik.jmm.ui.newApp.my.activity.WeiTuoShuActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YingYeZhiZhaoActivity;
import com.utils.OpenGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * Becoming a dealer: the application wizard of 孙悦 (13522135022) with the licence postponed and
 * the bank card skipped, the licence uploaded later; applying as an online-shop dealer and the
 * authorization certificate of one who passed.
 */
@RunWith(AppTestRunner.class)
public class DealerApplicationTest {

    /**
     * Taps a photo slot, returns the album's pick to the screen as OpenGalleryActivity does and
     * waits until the screen has compressed it (into its external cache folder).
     */
    private static void pickPhoto(Activity screen, int slot) {
        // Files are counted before the tap so a newly written picture shows up as a higher count;
        // a null list counts as zero.
        final File cache = screen.getExternalCacheDir();
        final int before = cache.list() == null ? 0 : cache.list().length;
        screen.findViewById(slot).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The gallery is built from the very intent the screen started, and tapping its gallery
        // view sets the result code and intent read on the next line.
        OpenGalleryActivity gallery = Robolectric.buildActivity(OpenGalleryActivity.class, open).setup().get();
        gallery.findViewById(R.id.gallery).performClick();
        // receiveResult hands that result to the screen as if the gallery had finished; the screen
        // then compresses the picture into its cache folder.
        shadowOf(screen).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // A one-element array, because the anonymous Condition may capture only effectively final
        // locals yet must remember when the file first appeared.
        final long[] written = {0};
        AppHarness.await("the picture", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Only the first poll that sees more files than before records the time, and later
                // polls keep it. For example, with the file seen at 1000 ms, the condition first
                // holds on a poll after 1300 ms.
                if (written[0] == 0 && cache.list() != null && cache.list().length > before) {
                    written[0] = System.currentTimeMillis();
                }
                // the screen takes the picture on the main thread right after it is written
                return written[0] != 0 && System.currentTimeMillis() - written[0] > 300;
            }
        });
    }

    /** Opens the region picker of a field and confirms its first region (北京市 北京市 东城区). */
    private static void pickRegion(Activity screen, int field) {
        screen.findViewById(field).performClick();
        // getLatestDialog returns the picker the click just opened, and its confirm button is
        // found by its text.
        Dialog picker = ShadowDialog.getLatestDialog();
        // If no view carries that text, withText returns null and the click fails the test with a
        // NullPointerException.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * A depth-first search that returns the first view, in pre-order, whose text equals the given
     * one; a view that is not a ViewGroup makes the loop run zero times, and null comes back when
     * nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void awaitFinished(final Activity screen) {
        AppHarness.await("the answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The test takes isFinishing as the sign that the screen got its answer and closed
                // itself.
                return screen.isFinishing();
            }
        });
    }

    private static void awaitText(final Activity screen, final int id, final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The view is looked up again on each poll and cast to TextView, so the id must
                // belong to a TextView.
                return text.contentEquals(((TextView) screen.findViewById(id)).getText());
            }
        });
    }

    @Test
    public void aDiscountCustomerAppliesToBecomeADealer() throws IOException {
        Shop.login("13522135022", "123456");
        // Puts card.png in the album, which the gallery screen then returns for every photo slot.
        AppHarness.photoInAlbum("card.png");
        // as DealerAgreementActivity opens it once the agreement is accepted
        ApplyDealerActivity wizard = Robolectric.buildActivity(ApplyDealerActivity.class).setup().get();
        ((EditText) wizard.findViewById(R.id.userName)).setText("孙悦");
        ((EditText) wizard.findViewById(R.id.userIDs)).setText("330106199003031234");
        // Both region fields get the picker's first entry, which the real-name screen shows later.
        pickRegion(wizard, R.id.IDsAddress);
        pickRegion(wizard, R.id.commonArea);
        ((EditText) wizard.findViewById(R.id.commonAddress)).setText("文三路88号");
        pickPhoto(wizard, R.id.idZhengMian);
        pickPhoto(wizard, R.id.idFanMian);
        pickPhoto(wizard, R.id.idShouChi);
        // The second layout only becomes visible if the first step's fields and three photos were
        // accepted.
        wizard.findViewById(R.id.firstNext).performClick();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.secondLayout).getVisibility());
        // the licence is postponed, the bank card left for later
        wizard.findViewById(R.id.secondNotInput).performClick();
        wizard.findViewById(R.id.thirdNotInput).performClick();
        // the screen sends the form 500 ms later, once no picture is being compressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitFinished(wizard);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A new real-name screen loads the saved application from the server, so the awaited ID
        // number and the region show what the wizard sent.
        ShiMingRenZhengActivity realName = Robolectric.buildActivity(ShiMingRenZhengActivity.class).setup().get();
        awaitText(realName, R.id.userIDs, "330106199003031234");
        assertEquals("北京市 北京市 东城区", ((TextView) realName.findViewById(R.id.commonArea)).getText().toString());
    }

    @Test
    public void thePostponedLicenceIsUploadedLater() throws IOException {
        Shop.login("13522135022", "123456");
        AppHarness.photoInAlbum("card.png");
        // as MyFragment's updateZhiZhao opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDealerYingYeActivity.class).putExtra("changeTitle", true);
        // changeTitle true is the extra the licence-upload screen is opened with here.
        ApplyDealerYingYeActivity upload = Robolectric.buildActivity(ApplyDealerYingYeActivity.class, intent).setup().get();
        ((EditText) upload.findViewById(R.id.dealerName)).setText("杭州孙悦美妆店");
        ((EditText) upload.findViewById(R.id.xinYongDaiMa)).setText("92330106MA2H7788X3");
        ((EditText) upload.findViewById(R.id.faRenName)).setText("孙悦");
        ((EditText) upload.findViewById(R.id.faRenIDs)).setText("330106199003031234");
        pickPhoto(upload, R.id.zhengBen);
        pickPhoto(upload, R.id.fuBen);
        upload.findViewById(R.id.secondNext).performClick();
        // Same delay as in the wizard: the form is sent only after the looper runs past its
        // delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitFinished(upload);

        // The licence screen reads the uploaded record back; the dealer name is the field checked.
        YingYeZhiZhaoActivity licence = Robolectric.buildActivity(YingYeZhiZhaoActivity.class).setup().get();
        awaitText(licence, R.id.dealerName, "杭州孙悦美妆店");
    }

    @Test
    public void savingTheSamplePowerOfAttorneyAsksForStorageFirst() {
        Shop.login("13522135022", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDealerYingYeActivity.class).putExtra("changeTitle", true);
        ApplyDealerYingYeActivity upload = Robolectric.buildActivity(ApplyDealerYingYeActivity.class, intent).setup().get();
        upload.findViewById(R.id.seeWeiTuoShu).performClick();
        // The sample screen is built from the intent the upload screen started on the tap.
        WeiTuoShuActivity sample = Robolectric.buildActivity(WeiTuoShuActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
        sample.findViewById(R.id.saveImg).performClick();
        // (the host can't go on to the save: the gallery insert needs a native image decoder)
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(sample).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void onlineShopDealerAppliesAndOneWhoPassedSeesTheCertificate() {
        Shop.loginDealer();
        ApplyNetDealerActivity apply = Robolectric.buildActivity(ApplyNetDealerActivity.class).setup().get();
        apply.findViewById(R.id.platformLayout).performClick();
        // Confirms the platform picker dialog as it opens, with no option changed.
        ShadowDialog.getLatestDialog().findViewById(R.id.complateBtn).performClick();
        ((EditText) apply.findViewById(R.id.shopUrl)).setText("https://wangli.taobao.example");
        // The application is awaited through awaitFinished, as the screen closes once the server
        // accepts it.
        apply.findViewById(R.id.doCommit).performClick();
        awaitFinished(apply);
        // under review: no certificate yet
        Robolectric.buildActivity(ShouQuanZhengShuActivity.class).setup();
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("网销经销商申请审核中，通过后颁发授权证书");
            }
        });

        // 13700137000 passed
        Shop.login("13700137000", "123456");
        // Clears the toasts from the first half, so the final assertNull sees only what the second
        // account's screens show.
        ShadowToast.reset();
        // one closed before its answer comes loads nothing, and says nothing
        Robolectric.buildActivity(ShouQuanZhengShuActivity.class).setup().pause().stop().destroy();
        final ShouQuanZhengShuActivity certificate = Robolectric.buildActivity(ShouQuanZhengShuActivity.class).setup().get();
        AppHarness.await("the certificate image", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // A non-null tag on the image view is the test's sign that the certificate image
                // was set.
                return certificate.findViewById(R.id.imageView).getTag() != null;
            }
        });
        // Waits half a second of real time, then drains the main looper, so any late callback for
        // the destroyed screen has run before the check.
        Shop.pause(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
