/*
 * Encodes a byte array as standard Base64 text using 'A'-'Z', 'a'-'z', '0'-'9', '+' and '/', with
 * '=' padding. A static initializer fills an index-to-character encode table and a
 * character-to-index decode table once, before any call. encode turns each full three-byte group
 * into four characters, then handles the one or two leftover bytes. A null array gives null and an
 * empty array gives "".
 */
package com.ixrinix.codec;

public final class Base64
{
	private static final char encodeTable[] = new char[64];

	private static final byte decodeTable[] = new byte[128];

	static
	{
		// Every entry starts at -1 so any ASCII character outside the alphabet maps to -1; the
		// loops below then overwrite only the 64 valid entries.
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;
		for (int i = 90; i >= 65; i--)
			decodeTable[i] = (byte) (i - 65);
		for (int i = 122; i >= 97; i--)
			decodeTable[i] = (byte) ((i - 97) + 26);
		for (int i = 57; i >= 48; i--)
			decodeTable[i] = (byte) ((i - 48) + 52);
		decodeTable[43] = 62;
		decodeTable[47] = 63;
		// Builds the inverse of the decode table: indices 0-25 become 'A'-'Z', 26-51 'a'-'z', and
		// 52-61 '0'-'9'.
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ((char)i + 65);
		int j = 0;
		for (int i = 26; i <= 51; i++, j++)
			encodeTable[i] = (char) ((char)j + 97);
		int k = 0;
		for (int i = 52; i <= 61; i++, k++)
			encodeTable[i] = (char) ((char)k + 48);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static String encode(byte[] data)
	{
		if (data == null)
		{
			return null;
		}
		// The length is counted in bits, so the remainder 8 or 16 means one or two leftover bytes;
		// for example, 5 bytes give 40 bits, n = 1 and modulus 16, so 8 characters are allocated.
		int len = 8 * data.length;
		if (len == 0)
			return "";
		int modulus = len % 24;
		int n = len / 24;
		int numChars = (modulus != 0 ? n + 1 : n) * 4;
		char dataChars[] = new char[numChars];
		int charsPos = 0;
		int dataPos = 0;
		for (int i = 0; i < n; i++)
		{
			int oneChar = data[dataPos++];
			int secondChar = data[dataPos++];
			int thirdChar = data[dataPos++];

            byte b4, b5, b6, b7, b8;

			// Split three bytes into four 6-bit indices; the XOR masks clear sign-extended bits.
			b4 = (byte) (secondChar & 15);
			b5 = (byte) (oneChar & 3);
			b6 = (byte) (((oneChar & -128) == 0 ? oneChar >> 2 : oneChar >> 2 ^ 192));
			b7 = (byte) (((secondChar & -128) == 0 ? secondChar >>  4: secondChar >> 4  ^ 240));
			b8 = (byte) (((thirdChar & -128) == 0 ? thirdChar >> 6 : thirdChar >> 6  ^ 252));
			// The four indices are: the top six bits of byte one, its low two bits above the top
			// four of byte two, the low four of byte two above the top two of byte three, and the
			// low six of byte three; for example, 'M' (77) gives b6 = 19, which is 'T'.
			dataChars[charsPos++] = encodeTable[b6];
			dataChars[charsPos++] = encodeTable[b7 | b5 << 4];
			dataChars[charsPos++] = encodeTable[ b4 << 2 | b8];
			dataChars[charsPos++] = encodeTable[(byte) (thirdChar & 63)];
		}

		// One leftover byte fills only two characters, so the group is padded with "==".
		if (modulus == 8)
		{
			int i = data[dataPos++];
			byte b2, b3;
			b2 = (byte) ((i & 3));
			b3 = (byte) ((i & -128) == 0 ? i >> 2 : i >> 2 ^ 192);
			dataChars[charsPos++] = encodeTable[b3];
			dataChars[charsPos++] = encodeTable[b2 << 4];
			dataChars[charsPos++] = '=';
			dataChars[charsPos++] = '=';
		} else if (modulus == 16)
		{
			// Two leftover bytes fill three characters; the third uses only the low four bits of
			// the second byte, so one '=' pads the group.
			int firstChar = data[dataPos++];
			int secondChar = data[dataPos++];
			byte b4, b5, b6, b7;

			b4 = (byte) ((secondChar & 15));
			b5 = (byte) ((firstChar & 3));
			b6 = (byte) (((firstChar & -128) == 0 ? firstChar >> 2 : firstChar >> 2 ^ 192));
			b7 = (byte) (((secondChar & -128) == 0 ? secondChar >> 4 : secondChar >> 4 ^ 240));

			dataChars[charsPos++] = encodeTable[b6];
			dataChars[charsPos++] = encodeTable[b7 | b5 << 4];
			dataChars[charsPos++] = encodeTable[ b4 << 2];
			dataChars[charsPos++] = '=';
		}
		return new String(dataChars);
	}
}
