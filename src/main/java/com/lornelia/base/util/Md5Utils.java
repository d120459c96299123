/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks and turning the
 * digest into fixed-width hex.
 */
package com.lornelia.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {
    // Lower-case hex md5 of the file's bytes, or "" when it can't be read.
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            // Signum 1 keeps the number positive, and %032x restores leading zeros that BigInteger
            // drops, so a digest whose first byte is 0x0a still gives 32 digits.
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
