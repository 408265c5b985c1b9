package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.home.activity.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Bind phone: a verified number becomes the user's login mobile. */
@RunWith(AppTestRunner.class)
public class BindPhoneTest {

    /** The stand-in SMS gateway's code (stubs/server/core.json smsCode). */
    private static final String CODE = "8888";

    private static BindPhoneActivity bind(String phone, String code) {
        Core.pastDoubleClickGuard();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        Core.type(activity, R.id.phoneNum, phone);
        ShadowToast.reset(); // an earlier bind's "sent" toast must not stand for this one
        activity.findViewById(R.id.getVertifyCode).performClick();
        Core.awaitToast(activity.getString(R.string.has_send));
        Core.type(activity, R.id.vertifyCode, code);
        activity.findViewById(R.id.bindPhone).performClick();
        return activity;
    }

    @Test
    public void verifiedNumberBecomesLoginMobile() {
        Core.login("13900139000", "abc12345");
        Core.awaitFinish(bind("13900139009", CODE));
        assertEquals("13900139009", JmmConfig.getUser().getMobile());
        // the new number logs in; then bind the old one back for the other tests
        Core.login("13900139009", "abc12345");
        Core.awaitFinish(bind("13900139000", CODE));
        assertEquals("13900139000", JmmConfig.getUser().getMobile());
    }

    @Test
    public void numberOfAnotherUserIsRefused() {
        Core.login("13900139000", "abc12345");
        BindPhoneActivity activity = bind("13800138000", CODE);
        Core.awaitToast("该手机号已被绑定");
        assertFalse(activity.isFinishing());
        assertEquals("13900139000", JmmConfig.getUser().getMobile());
    }
}
