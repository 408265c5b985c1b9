/*
 * Tapping sign must start MySignatureActivity for result. Instead of running that screen, the test
 * replays a result with absolute_path and relative_path extras. The contract screen then submits
 * the file and finishes, and a toast confirms it went for review.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MySignatureActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign the contract: the signature screen returns the uploaded file, which is submitted for review. */
@RunWith(AppTestRunner.class)
public class ContractTest {

    @Test
    public void signedContractIsSubmittedForReview() {
        Dealer.login(Dealer.ZHAO);
        final SigningContractActivity activity = Robolectric.buildActivity(SigningContractActivity.class).setup().get();
        Dealer.tap(activity.findViewById(R.id.tv_sign));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult sign = shadow.getNextStartedActivityForResult();
        assertEquals(MySignatureActivity.class.getName(), sign.intent.getComponent().getClassName());

        Intent signed = new Intent();
        signed.putExtra("absolute_path", "https://img.app.example/sign/10003.png");
        signed.putExtra("relative_path", "sign/10003.png");
        // receiveResult calls the contract screen's onActivityResult with RESULT_OK and the
        // extras, which starts the submission.
        shadow.receiveResult(sign.intent, Activity.RESULT_OK, signed);
        // Finishing marks the submission as answered, so the toast is checked only after it.
        AppHarness.await("the submission", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("合同已提交，请耐心等待审核"));
    }
}
