/*
 * Turns bytes into AES-CBC ciphertext encoded as Base64 text.
 */
package com.solmetix.intellectualizationpda.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * AES/CBC/PKCS5Padding with the first 16 bytes of key and iv, then Base64 without line breaks.
     */
    public static String encryptByte2Base64(byte[] content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Arrays.copyOf pads or cuts to 16 bytes. A 10-byte key gets six zero bytes added, a
            // 20-byte key keeps its first 16 bytes, and a non-ASCII character takes several UTF-8
            // bytes.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
            return Base64.encodeToString(cipher.doFinal(content), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto exceptions are wrapped in an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}
