// Stand-in for the iFlytek speech SDK's result parser: the service's result bytes as text.
package com.iflytek.msc.net;

import com.iflytek.speech.RecognizerResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ResultParser {
    public static boolean isLastResult;

    public static String parseText(byte[] result, String charset) throws UnsupportedEncodingException {
        return result == null ? "" : new String(result, charset);
    }

    public static void parseSemanteme(RecognizerResult target, byte[] result, String charset) {
    }

    public static ArrayList<RecognizerResult> parseResults(byte[] result, String charset)
            throws UnsupportedEncodingException {
        ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
        RecognizerResult r = new RecognizerResult();
        r.text = parseText(result, charset);
        list.add(r);
        return list;
    }

    public static ArrayList<RecognizerResult> parseLocalResults(byte[] result, String charset)
            throws UnsupportedEncodingException {
        return parseResults(result, charset);
    }
}
