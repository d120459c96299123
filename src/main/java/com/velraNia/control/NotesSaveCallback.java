/*
 * Result callback for the note upload started on save; none of its four handlers acts, so the
 * locally stored note stands whatever the server answers.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.api.MobileApi;

class NotesSaveCallback implements MobileApi.ResultCallback {
    final NotesSaveClickListener outer;

    NotesSaveCallback(NotesSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onObjectResult(Object data) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String info) {
    }

    @Override
    public void onResult(String data) {
    }
}
