/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding. The decoded bytes carry the IV
 * in their first block and the ciphertext after it, and the UTF-8 bytes of the key string form the
 * AES key. On any exception it logs and returns the exception message in place of plaintext.
 */
package com.braderex.topup.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Base {
    public static String decrypt(String data, String key) {
        try {

            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, which
            // lands in the catch.
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            // Decode the Base64 encoded string
            byte[] decoded = Base64.getDecoder().decode(data);


            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");


            // The first block of the decoded data is the IV
            byte[] iv = new byte[cipher.getBlockSize()];
            System.arraycopy(decoded, 0, iv, 0, iv.length);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);


            // The rest is the ciphertext
            byte[] ciphertext = new byte[decoded.length - iv.length];
            // For 48 decoded bytes, the IV is bytes 0 to 15 and the 32 ciphertext bytes follow;
            // fewer than 16 decoded bytes make the first copy throw.
            System.arraycopy(decoded, iv.length, ciphertext, 0, ciphertext.length);


            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);


            byte[] decryptedData = cipher.doFinal(ciphertext);


            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("decoded", Objects.requireNonNull(e.getMessage()).toString());
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
