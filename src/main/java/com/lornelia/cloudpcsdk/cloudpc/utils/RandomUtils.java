/*
 * Builds strings of the requested length, drawing each character from 62 digits and ASCII letters
 * with one shared SecureRandom. A length of 0 gives "", and a negative length throws from the
 * StringBuilder constructor.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom random = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
