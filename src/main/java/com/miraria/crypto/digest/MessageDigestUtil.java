/*
 * Hashes a whole byte array in one call and formats it as hex, keeping no state between calls.
 */
package com.miraria.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtil {

    // MD5 of the bytes as 32 lower-case hex digits.
    public static String digestHex(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xf drops the sign extension of negative bytes: 0xA5 becomes the
                // digits a and 5.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, since every Java platform must provide
            // MD5.
            throw new IllegalStateException(e);
        }
    }
}
