/*
 * Builds request signatures. Keys are sorted, joined as key=value pairs with '&', a fixed suffix
 * is appended and the result is hashed with Md5Util. The three parseTo* methods differ in how they
 * treat empty values: parseToSign keeps every key and writes null as empty, while
 * parseToStringSign and parseToLog leave out values that StringUtil.isBlank rejects. parseToLog
 * returns the joined text without the suffix or the hash, and all three return null for an empty
 * map. The three-argument generateSignature uses a different layout ending in key=<key> and
 * accepts only "MD5". Helpers for nonces, MD5 hex and timestamps follow.
 */
package com.evletor.library.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignUtil {

    public SignUtil() {
    }

    /**
     * Delegates unchanged to parseToSign.
     */
    public static String generateSignature(Map<String, Object> param) {
        return parseToSign(param);
    }

    /**
     * A null map throws NullPointerException on the size check.
     */
    public static String parseToSign(Map<String, Object> mapParams) {
        if (mapParams.size() > 0) {
            ArrayList lstParamKeys = new ArrayList();
            Iterator sign = mapParams.keySet().iterator();

            while (sign.hasNext()) {
                lstParamKeys.add(sign.next());
            }

            // String.compareTo orders by UTF-16 code units, so uppercase sorts before lowercase.
            // Example: {"b":1, "a":null, "C":"x"} joins as "C=x&a=&b=1" before the suffix is
            // added.
            if (lstParamKeys.size() > 1) {
                Collections.sort(lstParamKeys, new Comparator<String>() {
                    public int compare(String object1, String object2) {
                        return object1.compareTo(object2);
                    }
                });
            }

            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < lstParamKeys.size(); ++i) {
                String s1 = (String) lstParamKeys.get(i);
                Object value = mapParams.get(lstParamKeys.get(i));
                // String.valueOf accepts any value type, so numbers and booleans are signed in
                // their toString form.
                String s2 = value == null ? null : String.valueOf(value);
                if (i > 0) {
                    s1 = "&" + (String) lstParamKeys.get(i);
                }

                if (s2 == null) {
                    s2 = "";
                }

                stringBuffer.append(s1);
                stringBuffer.append("=");
                stringBuffer.append(s2);
            }

            // The suffix is appended straight after the last value with no separator.
            stringBuffer.append("YOUR_SIGN_SECRET");
            RLog.e("NovateUtils", "sign=" + Md5Util.strToMd5(stringBuffer.toString()));
            // The digest is computed twice, once for the log and once for the return; both give
            // the same result.
            return Md5Util.strToMd5(stringBuffer.toString());
        } else {
            return null;
        }
    }

    public static String parseToStringSign(Map<String, String> mapParams) {
        if (mapParams.size() > 0) {
            ArrayList lstParamKeys = new ArrayList();
            Iterator sign = mapParams.keySet().iterator();

            while (sign.hasNext()) {
                lstParamKeys.add(sign.next());
            }

            if (lstParamKeys.size() > 1) {
                Collections.sort(lstParamKeys, new Comparator<String>() {
                    public int compare(String object1, String object2) {
                        return object1.compareTo(object2);
                    }
                });
            }

            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < lstParamKeys.size(); ++i) {
                String s1 = (String) lstParamKeys.get(i);
                String s2 = mapParams.get(lstParamKeys.get(i));
                if (!StringUtil.isBlank(s2)) {
                    // The '&' depends on the buffer length, not the index, so the first pair that
                    // is kept gets no prefix even when earlier keys were skipped.
                    if (stringBuffer.length() > 0) {
                        s1 = "&" + (String) lstParamKeys.get(i);
                    }

                    if (s2 == null) {
                        s2 = "";
                    }

                    stringBuffer.append(s1);
                    stringBuffer.append("=");
                    stringBuffer.append(s2);
                }
            }

            // Same suffix and hash as parseToSign, so the two produce equal signatures only when
            // no value is blank.
            stringBuffer.append("YOUR_SIGN_SECRET");
            RLog.e("NovateUtils", "sign=" + Md5Util.strToMd5(stringBuffer.toString()));
            return Md5Util.strToMd5(stringBuffer.toString());
        } else {
            return null;
        }
    }

    public static String parseToLog(Map<String, Object> mapParams) {
        if (mapParams.size() > 0) {
            ArrayList lstParamKeys = new ArrayList();
            Iterator sign = mapParams.keySet().iterator();

            while (sign.hasNext()) {
                lstParamKeys.add(sign.next());
            }

            if (lstParamKeys.size() > 1) {
                Collections.sort(lstParamKeys, new Comparator<String>() {
                    public int compare(String object1, String object2) {
                        return object1.compareTo(object2);
                    }
                });
            }

            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < lstParamKeys.size(); ++i) {
                String s1 = (String) lstParamKeys.get(i);
                Object value = mapParams.get(lstParamKeys.get(i));
                String s2 = value == null ? null : String.valueOf(value);
                if (!StringUtil.isBlank(s2)) {
                    if (stringBuffer.length() > 0) {
                        s1 = "&" + (String) lstParamKeys.get(i);
                    }

                    if (s2 == null) {
                        s2 = "";
                    }

                    stringBuffer.append(s1);
                    stringBuffer.append("=");
                    stringBuffer.append(s2);
                }
            }

            // Returns the joined pairs without the suffix or hashing.
            RLog.e("NovateUtils", stringBuffer.toString());
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * @param params              请求参数集，最好是统一请求参数集
     * @param key                 密钥
     * @param signType            签名方式
     *
     * @return 签名
     */
    public static String generateSignature(final Map<String, String> params, String key, String signType) throws Exception {
        // Each value is trimmed, so a null value throws NullPointerException.
        Set<String> keysSet = params.keySet();
        // Keys are sorted by natural String order before the string is built.
        Object[] keys = keysSet.toArray(new String[keysSet.size()]);
        Arrays.sort(keys);

        // Generate stringA = "**=**&**=**&"  with prefix.
        StringBuilder stringBuilder = new StringBuilder();
        for (Object k : keys) {
            String keyString = k.toString();
            // The "sign" entry is excluded so that a signature already present in params is not
            // hashed into itself.
            if (keyString.equals("sign")) continue;
            // Each kept pair ends with '&', so "key=" follows directly. Example: {"b":" 2 ",
            // "a":"1", "sign":"x"} with key "k" gives "a=1&b=2&key=k".
            if (params.get(keyString).trim().length() > 0) // keys which have value will be involved in signature.
                stringBuilder.append(keyString)
                        .append("=")
                        .append(params.get(keyString).trim())
                        .append("&");
        }

        // Generate stringA + key
        stringBuilder
                .append("key=")
                .append(key);

        // Sign with the confidential rules.
        String sign;
        // Any other signType, including null, throws; "MD5".equals(null) is false.
        if ("MD5".equals(signType)) { // MD5签名
            sign = Md5Util.strToMd5(stringBuilder.toString());
        } else {
            throw new Exception(String.format("Invalid sign_type: %s", signType));
        }
        return sign;
    }

    /**
     * 生成32位的随机数
     * @return
     */
    public static String generateNonceStr() {
        // A UUID string has 36 characters including 4 hyphens, so 32 hex characters remain and
        // substring keeps all of them.
        return UUID.randomUUID().toString().replaceAll("-", "").substring(0, 32);
    }

    /**
     * MD5
     * @param data
     * @return
     */
    public static String MD5(String data) throws Exception {
        // Hashes the UTF-8 bytes and returns uppercase hex, unlike Md5Util, whose case is not
        // shown.
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] array = md.digest(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte item : array) {
            // OR-ing with 0x100 forces three hex digits, and substring(1,3) drops the leading 1 to
            // give a zero-padded pair. Example: byte 0x0A becomes 0x10A, then "10a", then "0a".
            sb.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString().toUpperCase();
    }

    public static long getCurrentTimestamp(){
        // Whole seconds since the epoch; integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }
    public static long getCurrentTimestampMs() {
        return System.currentTimeMillis();
    }
    /**
     * Same construction as generateNonceStr.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replaceAll("-","").substring(0,32);
    }

}
