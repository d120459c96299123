/*
 * Sends a keyword to the web search's suggestion service and pulls the suggested words out of its
 * script-like answer. send only builds the URL and hands the request to NetworkUtils with the
 * caller's callback. parse is the step a caller applies to the text that comes back.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.net.Uri;

import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Asks the web search's suggestion service for the words that complete a keyword. */
public class SuggestionRequest {
    private static final String URL = "https://suggestion.baidu.com/su?wd=";

    public static void send(Context context, String keyword, NetworkUtils.RequestCallback<String> callback) {
        // Uri.encode escapes spaces and non-ASCII characters, so any keyword fits into the query
        // string.
        NetworkUtils.request(context, URL + Uri.encode(keyword), null, String.class, false, callback);
    }

    /** The suggestions of an answer like {q:"ke",p:false,s:["key","keyboard"]}. */
    public static List<String> parse(String answer) {
        // The result is never null. Missing input or a missing list gives an empty list.
        List<String> words = new ArrayList<String>();
        if (answer == null) {
            return words;
        }
        // In the example answer, start points at "s:[", and end is the first ']' after it.
        int start = answer.indexOf("s:[");
        int end = answer.indexOf(']', start + 3);
        if (start < 0 || end < 0) {
            return words;
        }
        // The part between the brackets, "key","keyboard", gives each quoted word without its
        // quotes: key, then keyboard.
        Matcher matcher = Pattern.compile("\"([^\"]*)\"").matcher(answer.substring(start + 3, end));
        while (matcher.find()) {
            words.add(matcher.group(1));
        }
        return words;
    }
}
