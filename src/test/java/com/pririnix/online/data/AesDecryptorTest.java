/*
 * Round-trips a string: it encrypts with the default AES transformation and a 16-byte key,
 * Base64-encodes the result, and expects AesDecryptor with the same key to return the plain text.
 */
package com.pririnix.online.data;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesDecryptorTest {

    @Test
    public void decryptsWhatTheSameKeyEncrypted() throws Exception {
        String key = "0123456789abcdef";
        // The bare "AES" name leaves mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal("a hidden value".getBytes(UTF_8)));
        assertEquals("a hidden value", new AesDecryptor(key).decrypt(data));
    }
}
