/*
 * Handles the reply to a note delete. onResult shows the popup's progress bar and onMessage hides
 * it.
 */
package com.velraNia.control;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class NoteDeleteResultCallback implements MobileApi.ResultCallback {
    final NoteDeleteClickListener click;

    NoteDeleteResultCallback(NoteDeleteClickListener notedeleteclicklistener) {
        click = notedeleteclicklistener;
    }

    @Override
    public void onObjectResult(Object result) {
        String reply = (String) result;

        if (TextUtils.isEmpty(reply))
            return;
        // The result has the form "code,message"; code 0 means success
        result = reply.split(",");
        if (StringUtils2.toInt(((String[]) (result))[0]) == 0) {
            ToastUtils.showLong(click.owner.popup.context.getString(R.string.delete_success));
            click.owner.popup.notes.remove(click.note);
            click.owner.notifyDataSetChanged();
            return;
        }
        // The server's message is shown only if a second field exists and is not empty. Otherwise
        // a failed delete ends silently.
        if (((String[]) (result)).length > 1 && !TextUtils.isEmpty(((String[]) (result))[1]))
            ToastUtils.showLong(((String[]) (result))[1]);
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onMessage(String message) {
        click.owner.popup.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String result) {
        click.owner.popup.progressBar.setVisibility(View.VISIBLE);
    }
}
