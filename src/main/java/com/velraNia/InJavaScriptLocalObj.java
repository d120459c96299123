/*
 * Only methods marked @JavascriptInterface, such as showSource, can be called from page script.
 */
package com.velraNia;

import android.webkit.JavascriptInterface;

/**
 * Script object "local_obj" of the browser; pages pass their text to showSource.
 */
public final class InJavaScriptLocalObj {
    @JavascriptInterface
    public void showSource(String html) {
    }
}
