// Stand-in for the WeChat pay sample's MD5Util: the lower-case hex MD5 of a string in a charset.
package net.sourceforge.simcpux;

import java.security.MessageDigest;

public class MD5Util {
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = charsetName == null || charsetName.isEmpty()
                    ? md.digest(origin.getBytes()) : md.digest(origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
