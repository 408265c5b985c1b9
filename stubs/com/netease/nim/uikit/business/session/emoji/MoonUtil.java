// Stand-in for NetEase NIM UIKit business.session.emoji.MoonUtil: puts message text with emoji on a TextView, written from this app's calls.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * No emoji images are bundled, so emoji codes stay as plain text and align is not used.
 */
public final class MoonUtil {

    private MoonUtil() {
    }

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
