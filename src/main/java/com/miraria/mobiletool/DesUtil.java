/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and renders the ciphertext as lowercase
 * hex. encryptPassword chains encryptDes and bytesToHex with a key constant.
 */
package com.miraria.mobiletool;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

	public static byte[] encryptDes(String strIn, String strKey)
			throws Exception {
		Cipher cpr = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes("UTF-8"));
		SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = desKeyFactory.generateSecret(desKeySpec);
		// The key's UTF-8 bytes serve as both key and IV, so strKey must encode to exactly 8 bytes
		// for key creation and init to succeed.
		IvParameterSpec iv = new IvParameterSpec(strKey.getBytes("UTF-8"));
		cpr.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		byte[] encryptedText = cpr.doFinal(strIn.getBytes("UTF-8"));

		return encryptedText;
	}

	/**
	 * Encrypt password
	 * 
	 * @param pwd
	 *            password to encrypt
	 * @return HEX encrypted password
	 */
	public static String encryptPassword(String pwd) {
		// Any failure, including a null pwd, is swallowed and yields null.
		try {
			byte[] encryptedText = encryptDes(pwd, "CHANGEME");

			return bytesToHex(encryptedText);
		} catch (Exception ex) {

		}

		return null;
	}

	/**
	 * Convert byte array to HEX
	 */
	public static String bytesToHex(byte[] buf) {
		StringBuffer strbuf = new StringBuffer();

		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF makes negative bytes positive, and the zero pad keeps two digits:
			// -1 gives "ff" and 10 gives "0a".
			String hex = Integer.toHexString(buf[i] & 0xFF);

			if (hex.length() < 2) {
				hex = "0" + hex;
			}

			strbuf.append(hex);
		}

		return strbuf.toString();
	}
}
