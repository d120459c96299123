/*
 * Handles the reply to a clear request confirmed in a dialog. It uses the same "code,message"
 * reply as the note delete, and reaches its context, progress bar and dismiss target through
 * owner.owner.owner.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class NoteDeleteSortCallback implements MobileApi.ResultCallback {
    final ConfirmClearListener owner;
    final DialogInterface dialog;

    NoteDeleteSortCallback(ConfirmClearListener confirmclearlistener, DialogInterface dialoginterface) {
        owner = confirmclearlistener;
        dialog = dialoginterface;
    }

    @Override
    public void onObjectResult(Object result) {
        String reply = (String) result;

        if (TextUtils.isEmpty(reply))
            return;
        // The result has the form "code,message"; code 0 means success
        result = reply.split(",");
        if (StringUtils2.toInt(((String[]) (result))[0]) == 0) {
            // On success the confirming dialog is cancelled before the toast is shown and the
            // owning popup is dismissed.
            dialog.cancel();
            ToastUtils.showLong(owner.owner.owner.context.getString(R.string.delete_success));
            owner.owner.owner.dismiss();
            return;
        }
        if (((String[]) (result)).length > 1 && !TextUtils.isEmpty(((String[]) (result))[1]))
            ToastUtils.showLong(((String[]) (result))[1]);
    }

    @Override
    public void onFailure(String message) {
        // A failed request gives a generic "try again" toast and leaves the dialog open.
        ToastUtils.showLong(owner.owner.owner.context.getString(R.string.error_do_again));
    }

    @Override
    public void onMessage(String message) {
        owner.owner.owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String result) {
        owner.owner.owner.progressBar.setVisibility(View.VISIBLE);
    }
}
