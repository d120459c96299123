/*
 * Form-encodes strings. ASCII letters, digits and - _ . * pass through unchanged, and a space
 * becomes +. Every other character is converted to bytes in the chosen charset and written as %XX
 * with uppercase hex. The charset defaults to UTF-8 because the static block replaces the empty
 * encoding field. encode walks the string once, reusing one byte buffer and writer, while toDigit
 * and isAsciiLetter turn each byte into two hex characters.
 */
package com.miraria.mobiletool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class UrlEncoder {
    private static String encoding = "";
    /**
     * Indexed by char value; only chars below 256 are looked up.
     */
    private static boolean safeChars[] = new boolean[256];
    
    static {
        int i;
        for(i = 'a';i <= 'z';i ++) {
            safeChars[i] = true;
        }
        
        for(i = 'A';i <= 'Z';i ++) {
            safeChars[i] = true;
        }
        
        for(i = '0';i <= '9';i ++) {
            safeChars[i] = true;
        }
        
        safeChars[' '] = true;
        safeChars['-'] = true;
        safeChars['_'] = true;
        safeChars['.'] = true;
        safeChars['*'] = true;

        if (encoding == null || encoding.trim().length() == 0) {
            encoding = "UTF-8";
        }
    }
    
    public static String encode(String value) {
        return encode(value, encoding);
    }
    
    /**
     * A null value throws. The result is the same String instance whenever no character needs
     * changing.
     */
    public static String encode(String value, String encoding) {
        // Examples: "a b" becomes "a+b", and é becomes %C3%A9 under UTF-8.
        StringBuffer out = new StringBuffer(value.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        OutputStreamWriter writer = null;
        
        try {
            writer = new OutputStreamWriter(buf, encoding);
        }
        catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the class default.
            try {
                writer = new OutputStreamWriter(buf, UrlEncoder.encoding);
            }
            catch(UnsupportedEncodingException gnoe) {
                // writer stays null
            }
        }
        catch(OutOfMemoryError oome) {
            
            return value;
        }
        
        boolean nochange = true;
        char ch;
        boolean needToChange = false;
        
        for (int i = 0; i < value.length(); i++) {
            ch = value.charAt(i);
            
            if (ch < 256 && safeChars[ch]) {
                if (ch == ' ') {
                    ch = '+';
                    nochange = false;
                }
                
                out.append(ch);
                needToChange = true;
            }
            else {
                try {
                    // After a run of safe chars, a new writer over the same buffer is created
                    // before the next unsafe char is written.
                    if(needToChange) {
                        try {
                            writer = new OutputStreamWriter(buf, encoding);
                        }
                        catch(OutOfMemoryError oome) {
                            
                            return "";
                        }
                        
                        needToChange = false;
                    }
                    
                    if(writer != null) {
                        writer.write(ch);
                    }
                    
                    // A high surrogate is written together with a following low surrogate so the
                    // charset encodes the whole code point; for example, U+1F600 becomes
                    // %F0%9F%98%80. i is advanced past the pair.
                    if (ch >= 0xD800 && ch <= 0xDBFF) {
                        if ((i + 1) < value.length()) {
                            int d = value.charAt(i + 1);
                            
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                writer.write(d);
                                i++;
                            }
                        }
                    }
                    
                    writer.flush();
                }
                catch (IOException e) {
                    // A write failure drops the character from the output and clears any partial
                    // bytes.
                    buf.reset();
                    continue;
                }
                
                byte[] ba = buf.toByteArray();
                
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // The & 0xF removes sign extension. Byte 0xA9 is negative, yet >> 4 & 0xF
                    // gives 10, which toDigit makes 'a' and subtracting 32 turns into 'A'.
                    char ch2 = toDigit(ba[j] >> 4 & 0xF, 16);
                    
                    if (isAsciiLetter(ch2)) {
                        ch2 -= 32;
                    }
                    
                    out.append(ch2);
                    ch2 = toDigit(ba[j] & 0xF, 16);
                    
                    if (isAsciiLetter(ch2)) {
                        ch2 -= 32;
                    }
                    
                    out.append(ch2);
                }

                buf.reset();
                nochange = false;
            }
        }

        // nochange stays true only when every char was safe and none was a space.
        return nochange ? value : out.toString();
    }

    /**
     * Returns '\0' when digit or radix is out of range; digits 10 to 35 map to lowercase letters.
     */
    private static char toDigit(int digit, int radix) {
        if ((digit >= radix) || (digit < 0)) {
            return '\0';
        }
        
        if ((radix < 2) || (radix > 36)) {
            return '\0';
        }
        
        if (digit < 10) {
            return (char)('0' + digit);
        }

        return (char)('a' - 10 + digit);
    }
    
    private static boolean isAsciiLetter(char asciiCharacter) {
        return (asciiCharacter >= 'a' && asciiCharacter <= 'z') ||
               (asciiCharacter >= 'A' && asciiCharacter <= 'Z');
    }
}
