/*
 * Converts between byte arrays and Base64 text in the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. The static initializer fills ENCODE_TABLE (6-bit value to character) and DECODE_TABLE
 * (ASCII code to 6-bit value, -1 if unmapped) when the class loads. encode packs every 3 bytes
 * into 4 characters and pads the tail. decode strips whitespace, unpacks quads and treats the last
 * quad specially to honour padding. Both return null for null input.
 */
package com.miraria.mobiletool;

public final class Base642 {
    private static final char[] ENCODE_TABLE;
    private static final byte[] DECODE_TABLE;

    /**
     * The c < 128 test keeps the lookup in bounds. '=' is never mapped, so padding fails here and
     * is checked by isPadding instead.
     */
    private static boolean isValidBase64Char(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        } else {
            int bitCount = input.length * 8;
            if (bitCount == 0) {
                return "";
            } else {
                // Each full 24-bit group and any partial one yield 4 characters. For example, 4
                // bytes are 32 bits, which is one group plus an 8-bit remainder, so 8 characters.
                int remainderBits = (bitCount % 24);
                int groupCount = bitCount / 24;
                char[] resultChars = new char[(remainderBits == 0 ? groupCount : groupCount + 1) * 4];
                int inIndex = 0;
                int outIndex = 0;
                byte high1;
                byte high2;
                byte low1;
                byte low2;

                // For example, bytes 77, 97, 110 give indices 19, 22, 5, 46, which encode as
                // "TWFu".
                for (int group = 0; group < groupCount; ++group) {
                    byte byte1 = input[inIndex++];
                    byte byte2 = input[inIndex++];
                    byte byte3 = input[inIndex++];
                    low2 = (byte) (byte2 & 15);
                    low1 = (byte) (byte1 & 3);
                    // Java's >> copies the sign bit, so a negative byte shifts in ones, and the
                    // XOR clears them to get the unsigned result: (-1 >> 2) ^ 192 cast to byte is
                    // 63. The next two lines do the same for shifts of 4 and 6.
                    high1 = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
                    high2 = (byte) ((byte2 & -128) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 240);
                    byte high3 = (byte) ((byte3 & -128) == 0 ? byte3 >> 6 : (byte3 >> 6) ^ 252);
                    resultChars[outIndex++] = ENCODE_TABLE[high1];
                    // low1 becomes bits 4–5 of the second index, and low2 becomes bits 2–5 of the
                    // third.
                    resultChars[outIndex++] = ENCODE_TABLE[high2 | low1 << 4];
                    resultChars[outIndex++] = ENCODE_TABLE[low2 << 2 | high3];
                    resultChars[outIndex++] = ENCODE_TABLE[byte3 & 63];
                }

                // One leftover byte gives two characters, its low two bits followed by zeros, then
                // "=="; byte 77 alone encodes as "TQ==".
                if (remainderBits == 8) {
                    byte byte1 = input[inIndex];
                    low1 = (byte) (byte1 & 3);
                    high1 = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
                    resultChars[outIndex++] = ENCODE_TABLE[high1];
                    resultChars[outIndex++] = ENCODE_TABLE[low1 << 4];
                    resultChars[outIndex] = '=';
                    resultChars[outIndex + 1] = '=';
                } else if (remainderBits == 16) {
                    byte byte1 = input[inIndex];
                    byte byte2 = input[inIndex + 1];
                    low2 = (byte) (byte2 & 15);
                    low1 = (byte) (byte1 & 3);
                    high1 = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
                    high2 = (byte) ((byte2 & -128) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 240);
                    resultChars[outIndex++] = ENCODE_TABLE[high1];
                    resultChars[outIndex++] = ENCODE_TABLE[high2 | low1 << 4];
                    resultChars[outIndex] = ENCODE_TABLE[low2 << 2];
                    resultChars[outIndex + 1] = '=';
                }

                return new String(resultChars);
            }
        }
    }

    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        } else {
            // toCharArray gives a fresh array that removeWhitespace compacts in place, and only
            // the first length entries count afterwards.
            char[] charArray = input.toCharArray();
            int length = removeWhitespace(charArray);
            // Unpadded text such as "TQ" has length 2 and returns null. Text that is empty or all
            // whitespace yields an empty array below.
            if (length % 4 != 0) {
                return null;
            } else {
                int quadCount = length / 4;
                if (quadCount == 0) {
                    return new byte[0];
                } else {
                    byte[] outBuffer = new byte[quadCount * 3];
                    int inputIndex = 0;
                    int outIndex = 0;
                    int quad;
                    char char1;
                    char char2;
                    char char3;
                    char char4;
                    byte value1;
                    byte value2;
                    byte value3;
                    byte value4;
                    // All quads but the last must hold four alphabet characters, so '=' before the
                    // final quad returns null.
                    for (quad = 0; quad < quadCount - 1; ++quad) {
                        char1 = charArray[inputIndex++];
                        if (!isValidBase64Char(char1)) {
                            return null;
                        }

                        char2 = charArray[inputIndex++];
                        if (!isValidBase64Char(char2)) {
                            return null;
                        }

                        char3 = charArray[inputIndex++];
                        if (!isValidBase64Char(char3)) {
                            return null;
                        }

                        char4 = charArray[inputIndex++];
                        if (!isValidBase64Char(char4)) {
                            return null;
                        }

                        value1 = DECODE_TABLE[char1];
                        value2 = DECODE_TABLE[char2];
                        value3 = DECODE_TABLE[char3];
                        value4 = DECODE_TABLE[char4];
                        // value1 joins value2's top two bits, value2's low four join value3's top
                        // four, and value3's low two join value4. The byte casts drop bits shifted
                        // above bit 7.
                        outBuffer[outIndex++] = (byte) (value1 << 2 | value2 >> 4);
                        outBuffer[outIndex++] = (byte) ((value2 & 15) << 4 | value3 >> 2 & 15);
                        outBuffer[outIndex++] = (byte) (value3 << 6 | value4);
                    }

                    // The last quad needs two alphabet characters first. The third and fourth then
                    // choose no padding (3 bytes), "==" (1 byte) or one '=' (2 bytes), and any
                    // other mix returns null.
                    char1 = charArray[inputIndex++];
                    if (isValidBase64Char(char1)) {
                        char2 = charArray[inputIndex++];
                        if (isValidBase64Char(char2)) {
                            value1 = DECODE_TABLE[char1];
                            value2 = DECODE_TABLE[char2];
                            char3 = charArray[inputIndex];
                            char4 = charArray[inputIndex + 1];
                            if (isValidBase64Char(char3) && isValidBase64Char(char4)) {
                                value3 = DECODE_TABLE[char3];
                                value4 = DECODE_TABLE[char4];
                                outBuffer[outIndex] = (byte) (value1 << 2 | value2 >> 4);
                                outBuffer[outIndex + 1] = (byte) ((value2 & 15) << 4 | value3 >> 2 & 15);
                                outBuffer[outIndex + 2] = (byte) (value4 | value3 << 6);
                                return outBuffer;
                            } else if (isPadding(char3) && isPadding(char4)) {
                                // Under "==", value2's low four bits are unused and must be zero.
                                // "TQ==" (value2 16) decodes to byte 77, while "TR==" returns
                                // null.
                                if ((value2 & 15) != 0) {
                                    return null;
                                } else {
                                    // outIndex equals (quadCount - 1) * 3, the bytes from earlier
                                    // quads, so the copy length and the final slot line up.
                                    byte[] fullOut = new byte[(quadCount - 1) * 3 + 1];
                                    System.arraycopy(outBuffer, 0, fullOut, 0, fullOut.length - 1);
                                    fullOut[outIndex] = (byte) (value1 << 2 | value2 >> 4);
                                    return fullOut;
                                }
                            } else if (!isPadding(char3) && isPadding(char4)) {
                                value3 = DECODE_TABLE[char3];
                                // Under one '=', value3's low two bits must be zero; "TWE=" has
                                // value3 4 and decodes to 77, 97.
                                if ((value3 & 3) != 0) {
                                    return null;
                                } else {
                                    byte[] partialOut = new byte[(quadCount - 1) * 3 + 2];
                                    System.arraycopy(outBuffer, 0, partialOut, 0, partialOut.length - 2);
                                    partialOut[outIndex] = (byte) (value1 << 2 | value2 >> 4);
                                    partialOut[outIndex + 1] = (byte) (value3 >> 2 & 15 | (value2 & 15) << 4);
                                    return partialOut;
                                }
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Moves each non-whitespace character to the next free front slot in one pass and returns the
     * kept count. Entries past that count are stale.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        } else {
            int length = chars.length;
            int count = 0;

            for (int i = 0; i < length; ++i) {
                if (!isWhitespace(chars[i])) {
                    chars[count++] = chars[i];
                }
            }

            return count;
        }
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    static {
        // Every entry starts at -1 so unmapped characters fail isValidBase64Char. The loops map
        // 'A'–'Z' (65–90) to 0–25, 'a'–'z' (97–122) to 26–51 and '0'–'9' (48–57) to 52–61, then
        // '+' to 62 and '/' to 63.
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];

        int i;
        for (i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }

        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        int slot;
        // ENCODE_TABLE is the inverse mapping and fills every index 0–63 that encode can produce.
        for (slot = 0; slot <= 25; ++slot) {
            ENCODE_TABLE[slot] = (char) (65 + slot);
        }

        i = 0;

        for (slot = 26; slot <= 51; ++slot) {
            ENCODE_TABLE[slot] = (char) (97 + i);
            ++i;
        }

        i = 0;

        for (slot = 52; slot <= 61; ++slot) {
            ENCODE_TABLE[slot] = (char) (48 + i);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
