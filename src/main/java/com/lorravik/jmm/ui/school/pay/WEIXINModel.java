package com.lorravik.jmm.ui.school.pay;

/**
 * WeChat app-pay parameters, parsed with Gson from the sign JSON the server returns and copied
 * into a PayReq.
 */
public class WEIXINModel {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
