/*
 * Forwards the parsed XML reply of a shortcut save to the result callback untouched; a null
 * document is passed on too.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;

/** Hands the answer on as it came. */
class SaveShortcutCallback extends ApiCallback<XmlDom> {

    SaveShortcutCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom result, String url) {
        deliver(result);
    }
}
