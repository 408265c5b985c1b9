// Stand-in for NetEase live player util.sys.SystemInfo: device id, network type and telephony service, written from LogUploader's calls.
package com.netease.neliveplayer.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemInfo {

    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    /**
     * The Android ID, which needs no permission.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "wifi", "mobile" (or another lower-case type name) for the active network, "none" without one.
     */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName().toLowerCase();
    }

    /**
     * Null on devices without telephony.
     */
    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
