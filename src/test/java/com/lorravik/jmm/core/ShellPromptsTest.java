/*
 * Logs different accounts into MainActivity and checks which prompt or screen the shell produces
 * for each one. shellOf logs in and builds the shell. awaitPrompt waits until the newest dialog's
 * prompt_content shows the expected text. awaitStarted waits until the shell has launched an
 * activity and returns its class name. follow combines these by pressing the prompt's confirm
 * button. The ban test also reads the private mBan field by reflection and waits for it before
 * tapping the distributor tab.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;
import com.lorravik.jmm.ui.home.activity.BindPhoneActivity;
import com.lorravik.jmm.ui.home.activity.InformationSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The old shell after log-in: its setup prompts (bind phone, referrer review, contract) and its ban gate. */
@RunWith(AppTestRunner.class)
public class ShellPromptsTest {

    private static MainActivity shellOf(String phone, String password) {
        Core.login(phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog awaitPrompt(final String text) {
        // The check is repeated until it holds rather than made once, because the dialog may
        // appear after setup returns. It matches the full text, so a different dialog showing
        // first keeps the wait going.
        AppHarness.await("the prompt " + text, () -> {
            Dialog dialog = Core.latestDialog();
            return dialog != null && dialog.isShowing()
                    && text.equals(((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString());
        });
        // The lambda cannot hand the dialog out, so the latest dialog is fetched again once the
        // wait is met.
        return Core.latestDialog();
    }

    private static String awaitStarted(final Activity activity) {
        // A one-element array serves as a mutable holder, since a lambda cannot assign a local.
        // Each attempt stores its result, and the wait ends at the first non-null name.
        final String[] started = new String[1];
        AppHarness.await("a screen to open", () -> (started[0] = Core.nextStarted(activity)) != null);
        return started[0];
    }

    /** Taps the prompt's button and returns the screen it opens. */
    private static String follow(MainActivity main, String text) {
        awaitPrompt(text).findViewById(R.id.prompt_sure).performClick();
        return awaitStarted(main);
    }

    @Test
    public void eachSetupPromptOpensItsScreen() {
        assertEquals(BindPhoneActivity.class.getName(), follow(shellOf("13312100001", "bind1234"), "请先绑定手机号"));
        // The contract prompt also carries its own title, which is checked before the prompt is
        // followed.
        MainActivity contract = shellOf("13312100004", "sign1234");
        Dialog dialog = awaitPrompt("您的经销商合同尚未签署，请先签署合同");
        assertEquals("经销商合同签署", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
        assertEquals(SigningContractActivity.class.getName(), follow(contract, "您的经销商合同尚未签署，请先签署合同"));
        // a referrer change under review goes straight to the "submitted" page
        assertEquals(InformationSuccessActivity.class.getName(), awaitStarted(shellOf("13312100006", "wait1234")));
    }

    @Test
    public void bannedDealerIsRefusedTheDistributorTab() throws Exception {
        final MainActivity main = shellOf("13312100005", "ban12345");
        final java.lang.reflect.Field ban = MainActivity.class.getDeclaredField("mBan");
        ban.setAccessible(true);
        AppHarness.await("the server's ban flag", () -> {
            try {
                // mBan holds a string, and only "1" ends the wait, so the tab is not tapped while
                // the flag is still unset.
                return "1".equals(ban.get(main));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // This gets past the app's double-click guard so the tab tap right after setup is not
        // dropped.
        Core.pastDoubleClickGuard();
        Core.outsidePager(main, R.id.home_viewpager, R.id.but_4).performClick();
        awaitPrompt("您已取消酵妈妈事业部资格");
        // Index 0 shows the pager never moved to the distributor page after the refusal.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
    }
}
