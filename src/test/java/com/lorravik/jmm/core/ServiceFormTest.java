/*
 * Tests two forms opened from ServerCenterActivity. form() starts the harness server, places a
 * photo in the album, taps an entry and returns the intent that entry fired. addPhoto() adds that
 * photo through the grid's add cell and its popup. Each test fills its form, submits, and checks
 * the toast and whether the form finished.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.AfterQuestionActivity;
import com.lorravik.jmm.ui.home.activity.QuestionComplaintActivity;
import com.lorravik.jmm.ui.home.activity.ServerCenterActivity;
import com.utils.imageselect.ImageSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The service center's forms (the center itself is started by nothing in the app, so by its own intent). */
@RunWith(AppTestRunner.class)
public class ServiceFormTest {

    /** Opens the service center and taps one of its forms; returns the form's intent. */
    private static Intent form(int entry) throws IOException {
        AppHarness.startServer();
        // The photo must be in the album before addPhoto picks it later.
        AppHarness.photoInAlbum("problem.png");
        ServerCenterActivity center = Robolectric.buildActivity(ServerCenterActivity.class).setup().get();
        center.findViewById(entry).performClick();
        // The center only records the started intent, so the caller builds the form from it.
        return shadowOf(center).getNextStartedActivity();
    }

    /** Taps the photo grid's add cell and picks the album photo. */
    private static void addPhoto(final Activity form) {
        // Lays out first so that the grid has child views to tap.
        Core.layout(form);
        final ImageSelectView photos = form.findViewById(R.id.imageSelectView);
        ((ViewGroup) photos.getGridViewChild().getChildAt(0)).getChildAt(0).performClick();
        // The add cell opens a popup, and choosing the album there brings in the photo placed by
        // form().
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.taking_pictures_album).performClick();
        // The photo arrives asynchronously, so the screen is laid out again and the image list
        // polled until it holds exactly one.
        AppHarness.await("the picked photo", () -> {
            Core.layout(form);
            return photos.getImageList().size() == 1;
        });
    }

    @Test
    public void complaintWithAPhotoIsSubmitted() throws IOException {
        Intent next = form(R.id.productQuestion);
        // The entry passes the form's title as the questionTitle extra.
        assertEquals("产品意见及建议", next.getStringExtra("questionTitle"));
        QuestionComplaintActivity form = Robolectric.buildActivity(QuestionComplaintActivity.class, next).setup().get();
        Core.type(form, R.id.problemDesc, "洁面乳的泵头按不出来");
        addPhoto(form);
        assertTrue(form.findViewById(R.id.submitRequest).isEnabled());
        // emptied again, the description holds the submission back
        Core.type(form, R.id.problemDesc, "");
        assertFalse(form.findViewById(R.id.submitRequest).isEnabled());
        Core.type(form, R.id.problemDesc, "洁面乳的泵头按不出来");
        form.findViewById(R.id.submitRequest).performClick();
        // On success the form shows the toast and finishes itself.
        Core.awaitToast("提交成功");
        assertTrue(form.isFinishing());
    }

    @Test
    public void afterSalesFormWithUnknownAuthorisationCodeIsRefused() throws IOException {
        AfterQuestionActivity form = Robolectric.buildActivity(AfterQuestionActivity.class, form(R.id.afterServer)).setup().get();
        Core.type(form, R.id.expressId, "SF1234567890");
        // An authorisation code the server does not know. The form shows the refusal toast and
        // stays open.
        Core.type(form, R.id.licenseKey, "SQ00000000");
        Core.type(form, R.id.problemDesc, "收到的面霜破损");
        addPhoto(form);
        form.findViewById(R.id.submitRequest).performClick();
        Core.awaitToast("产品授权码不存在");
        assertFalse(form.isFinishing());
    }
}
