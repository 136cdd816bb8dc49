/*
 * Decrypts Base64-encoded AES ciphertext with a key taken from the raw bytes of a string, and
 * returns the plaintext as bytes or as UTF-8 text.
 */
package com.pririnix.online.data;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    Cipher cipher = null;
    private SecretKeySpec keySpec = null;
    private byte[] keyBytes = null;

    /**
     * 从用户密钥创建一个解密器。
     */
    public AesDecryptor(final String keyStr) throws IllegalArgumentException {
        // These bytes come from the platform's default charset, and AES accepts only 16, 24 or 32
        // of them, otherwise init fails in decryptBytes.
        keyBytes = keyStr.getBytes();
    }

    /**
     * 将Base64加密字符串转换成字节数组
     *
     * @param data 编码的字符串。
     * @return byte[] 解密后的数据。解密失败则返回null。
     */
    protected byte[] decryptBytes(final String data) {
        final byte[] crypt;
        try {
            // A fresh cipher and key spec are made on each call, and any failure, from a bad key
            // to bad Base64 or bad padding, is printed and gives null.
            cipher = Cipher.getInstance("AES");
            keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            final byte[] decoded = data.getBytes();
            //此处需要设flag
            crypt = cipher.doFinal(Base64.decode(decoded, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return crypt;
    }

    /**
     * 解密Base64编码的字符串。
     */
    public String decrypt(final String data) {
        return new String(decryptBytes(data), Charset.forName("UTF-8"));
    }


}
