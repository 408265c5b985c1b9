/*
 * Checks both SignUtil signing methods against MD5 digests built here from the expected plain
 * strings. Fields are joined as key=value with '&' in key order, and the secret is appended with
 * no separator. Null values sign as empty, the page variant drops blank fields, and an empty map
 * yields null.
 */
package com.lorravik.jmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evletor.library.utils.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** The request signature every form post carries: MD5 over the sorted fields and the secret. */
@RunWith(AppTestRunner.class)
public class SignUtilTest {

    private static String md5(String s) throws Exception {
        // A signum of 1 makes BigInteger read the digest as unsigned, and %032x pads with zeros,
        // so a digest that starts with a zero byte still gives 32 lowercase hex digits.
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signsSortedFieldsWithSecretAndEmptyForNull() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "10001");
        map.put("timestamp", "1700000000000");
        map.put("mobile", null);
        assertEquals(md5("mobile=&timestamp=1700000000000&userId=10001YOUR_SIGN_SECRET"), SignUtil.generateSignature(map));
    }

    @Test
    public void pageSignSkipsBlankFieldsWithoutALeadingAmpersand() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("id", "");
        map.put("userId", "10001");
        assertEquals(md5("userId=10001YOUR_SIGN_SECRET"), SignUtil.parseToStringSign(map));
    }

    @Test
    public void noFieldsNoSign() {
        assertNull(SignUtil.generateSignature(new HashMap<String, Object>()));
    }
}
