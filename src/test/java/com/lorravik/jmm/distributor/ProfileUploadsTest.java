/*
 * Covers three upload flows as logged-in dealers: a new avatar sent from the profile screen, the
 * business card and its share popup, and the business licence form, whose submission puts it on
 * hold for approval. Each picture comes from a file that AppHarness.photoInAlbum places before the
 * activity is built; pickPhoto then selects it through the album button of the popup that the slot
 * opens. awaitToast and the inline conditions hold each step until the server's answer shows in a
 * toast, a view or a dialog. The avatar and licence tests then confirm that the server kept the
 * result: a fresh login or a fresh screen brings it back.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.activity.MyBusinessCardActivity;
import com.lorravik.jmm.ui.distributor.activity.PersonalInformationActivity;
import com.lorravik.jmm.ui.distributor.activity.UploadBusinesslicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** My new avatar, my business card to share, my business licence sent for review. */
@RunWith(AppTestRunner.class)
public class ProfileUploadsTest {

    /** Taps the picture slot and picks from the album in the popup it opens. */
    private static void pickPhoto(View slot) {
        // The popup used is the latest one the application shadow recorded, so this tap must open
        // one; otherwise an earlier popup would be clicked.
        Dealer.tap(slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.taking_pictures_album).performClick();
    }

    /**
     * showedToast looks at every toast shown so far in the test, not only the latest, so an
     * identical earlier toast would satisfy the wait at once.
     */
    private static void awaitToast(final String text) {
        AppHarness.await("the toast " + text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void newAvatarIsUploadedAndComesBackWithTheProfile() throws IOException {
        Dealer.login(Dealer.ZHAO);
        // The photo is placed before the activity is built, so the album choice in pickPhoto finds
        // it.
        AppHarness.photoInAlbum("photo.png");
        final PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The profile must be loaded before the avatar slot is tapped; the name line is the
        // signal.
        AppHarness.await("the profile", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "赵强▪二级经销商".equals(Dealer.text(activity.findViewById(R.id.tv_name)));
            }
        });
        pickPhoto(activity.findViewById(R.id.image_tx));
        awaitToast("上传成功");
        String uploaded = JmmConfig.getUser().getHeadPic();
        // The URL itself is the assertion message, so a failure prints what was stored.
        assertTrue(uploaded, uploaded.startsWith("https://img.app.example/head/10003-"));
        // the server keeps it: a new log-in brings it back
        Dealer.login(Dealer.ZHAO);
        // The second login replaces the stored user with the server's copy, so an equal URL shows
        // the upload was kept.
        assertEquals(uploaded, JmmConfig.getUser().getHeadPic());
    }

    @Test
    public void businessCardIsShownAndOffersSharing() {
        Dealer.login(Dealer.WANG);
        final MyBusinessCardActivity activity = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
        // the card picture is handed to the image loader once the server names it
        AppHarness.await("the card", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // A non-null tag on img_card is the signal that a picture address has been set; it
                // stays null until the server answers.
                return activity.findViewById(R.id.img_card).getTag() != null;
            }
        });
        // The title's right icon opens the share popup. The false check on the empty-address toast
        // confirms the card had an address when sharing was offered.
        activity.findViewById(R.id.common_title_right_icon).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.tv_weixin) != null);
        assertFalse(ShadowToast.showedToast("名片地址为空"));
    }

    @Test
    public void licenceWithItsPhotosGoesToReviewAndIsThenOnlyShown() throws IOException {
        Dealer.login(Dealer.ZHAO);
        AppHarness.photoInAlbum("photo.png");
        final UploadBusinesslicenseActivity activity = Robolectric.buildActivity(UploadBusinesslicenseActivity.class).setup().get();
        final View submit = activity.findViewById(R.id.common_title_right);
        // Submit stays disabled while no licence exists; waiting on it also covers the initial
        // load.
        AppHarness.await("no licence yet", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return !submit.isEnabled();
            }
        });
        // Each of the three slots takes the same album photo. Together with the shop name in ed_1
        // this enables submit, which is then checked without waiting.
        for (int slot : new int[]{R.id.image_1, R.id.image_2, R.id.image_3}) {
            pickPhoto(activity.findViewById(slot));
        }
        ((EditText) activity.findViewById(R.id.ed_1)).setText("朝阳区赵强食品店");
        assertTrue(submit.isEnabled());
        // The tap goes to the title's text, while the enabled state was read from its parent
        // container.
        Dealer.tap(activity.findViewById(R.id.common_title_right_text));
        AppHarness.await("the confirmation", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && "营业执照已提交，请耐心等待审核".equals(Dealer.text(dialog.findViewById(R.id.prompt_content)));
            }
        });
        // Confirming the dialog finishes the form.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        assertTrue(activity.isFinishing());

        // A second instance reloads the submitted licence. The shop name comes back and the submit
        // control is INVISIBLE, so a licence awaiting approval can only be viewed.
        final UploadBusinesslicenseActivity again = Robolectric.buildActivity(UploadBusinesslicenseActivity.class).setup().get();
        AppHarness.await("the licence in review", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "朝阳区赵强食品店".equals(Dealer.text(again.findViewById(R.id.ed_1)));
            }
        });
        assertEquals(View.INVISIBLE, again.findViewById(R.id.common_title_right).getVisibility());
    }
}
