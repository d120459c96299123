// Stand-in for the X5 browser SDK's WebSettings, handing each setting on to Android's WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum TextSize {
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);
        final int percent;

        TextSize(int percent) {
            this.percent = percent;
        }
    }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean on) { settings.setJavaScriptEnabled(on); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) { settings.setJavaScriptCanOpenWindowsAutomatically(on); }
    public void setAllowFileAccess(boolean on) { settings.setAllowFileAccess(on); }
    public void setBlockNetworkImage(boolean on) { settings.setBlockNetworkImage(on); }
    public void setBuiltInZoomControls(boolean on) { settings.setBuiltInZoomControls(on); }
    public void setDisplayZoomControls(boolean on) { settings.setDisplayZoomControls(on); }
    public void setSupportZoom(boolean on) { settings.setSupportZoom(on); }
    public void setDomStorageEnabled(boolean on) { settings.setDomStorageEnabled(on); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public void setUserAgentString(String agent) { settings.setUserAgentString(agent); }
    public String getUserAgentString() { return settings.getUserAgentString(); }
    public void setTextSize(TextSize size) { settings.setTextZoom(size.percent); }

    /** Android's WebView has had no plug-ins since API 18, so there is nothing to switch. */
    public void setPluginState(PluginState state) {
    }
}
