// Stand-in for Umeng share PlatformConfig: keeps the WeChat app id and secret, written from this app's calls.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
