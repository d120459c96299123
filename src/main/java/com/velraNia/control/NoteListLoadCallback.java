/*
 * Appends each batch of loaded notes to the popup's list. The adapter is created and attached to
 * the list view on the first non-empty batch; later batches only notify it. A null or empty batch
 * changes nothing, and the progress bar is shown on onResult and hidden on onMessage.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;

class NoteListLoadCallback implements MobileApi.ResultCallback {
    final NoteHistoryPopup owner;

    NoteListLoadCallback(NoteHistoryPopup notehistorypopup) {
        owner = notehistorypopup;
    }

    @Override
    public void onObjectResult(Object result) {
        if ((result = (List) result) == null || ((List) (result)).size() == 0)
            return;
        // Notes are added, never replaced, so repeated loads add to the list already shown.
        owner.notes.addAll(((java.util.Collection) (result)));
        if (owner.adapter == null) {
            owner.adapter = owner.new NoteAdapter();
            owner.listView.setAdapter(owner.adapter);
            return;
        } else {
            owner.adapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onMessage(String message) {
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String result) {
        owner.progressBar.setVisibility(View.VISIBLE);
    }
}
