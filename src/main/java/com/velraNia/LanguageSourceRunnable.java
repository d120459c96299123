/*
 * Runs JavaScript that passes the outer HTML of the page's output area to the local_obj bridge; it
 * is skipped while the web control or its view is null.
 */
package com.velraNia;

class LanguageSourceRunnable implements Runnable {
    final LanguageMaster owner;
    LanguageSourceRunnable(LanguageMaster owner) { this.owner = owner; }
    public void run() {
        if (owner.webControl != null && owner.webControl.webView != null) {
            owner.webControl.webView.loadUrl("javascript:window.local_obj.showSource(document.all.outputArea.outerHTML);");
        }
    }
}
