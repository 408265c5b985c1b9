/*
 * Encrypts text with a built-in RSA public key and decrypts Base64 ciphertext with that same
 * public key, both through the "RSA/ECB/PKCS1Padding" transformation. setRsa turns the text into
 * bytes with the platform default charset, encrypts it through encryptByPublicKey and returns
 * unwrapped Base64. getRsa hands Base64 input to decryptByPrivateKey. Both wrappers print any
 * exception and return null, so callers must check for null. Each call rebuilds the key and
 * Cipher; only the constant key string is shared.
 */
package com.evletor.library.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    public static final String RSA = "RSA";
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Base64 text of an X.509-encoded public key; both setRsa and getRsa use it.
     */
    private static String key_pu= "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL8OUOv6ECVa6tq8vAlnp6CWz0LQpclUno+" +
                        "nKMXHG5EGhT59S+9j3eTqyoGH3JM1Sj6EbTyNwqyypZejDV5E/z0CAwEAAQ==";

    /**
     * Any failure, including null data or plaintext longer than one RSA block with PKCS#1 padding,
     * is caught here and turns into a null result.
     */
    public static String setRsa(String data){
        byte[] bytes = new byte[0];
        try {
            bytes = encryptByPublicKey(data.getBytes(),key_pu);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // NO_WRAP keeps the Base64 on a single line with no trailing newline.
        String string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        RLog.e(RSA,string);
        return string;
    }

    /**
     * The key argument must be Base64 of an X.509 public key; a malformed key or oversized data
     * makes this method throw.
     */
    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        // 解码公钥
        byte[] bytes=decryptBASE64(key);
        //X509EncodedKeySpec用来构建公钥的规范
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
        //RSA算法构造一个KeyFactory对象
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        //获取公钥
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        //数据加密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //设置Cipher加密模式
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
    /**
     * DEFAULT decoding accepts input that contains line breaks, so wrapped and unwrapped Base64
     * both decode.
     */
    private static byte[] decryptBASE64(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    /**
     * Decrypts with the same key_pu used for encryption; the empty initial value is always either
     * replaced or dropped, because the catch returns null.
     */
    public static String getRsa(String data){
        String result = "";
        try {
            result = decryptByPrivateKey(data,key_pu);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * <p>
     * 用公钥解密Base64编码的数据
     * </p>
     *
     * @param data
     *            已加密数据
     * @param privateKey
     *            Base64编码的公钥
     *
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        // 解码密钥
        byte[] keyBytes =decryptBASE64(privateKey);
        // The ciphertext arrives as Base64 and is decoded before it reaches the cipher.
        byte[] datas = decryptBASE64(data);
        //X509EncodedKeySpec用来构建公钥的规范
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        //RSA算法构造一个KeyFactory对象
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        //获取公钥
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        //数据解密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //设置Cipher解密模式
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] mm = cipher.doFinal(datas);// 解密
        // Uses the platform default charset, the same one setRsa uses to get its bytes.
        String mmK = new String(mm);
        return mmK;
    }

}
