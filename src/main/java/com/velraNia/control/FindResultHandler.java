/*
 * Shows search results once the background scan posts its message. It dismisses the progress
 * dialog, binds the owner's results to the grid through a new FileListAdapter, and writes the
 * match count and keyword into the title.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velraNia.R;

class FindResultHandler extends Handler {
    FindResultHandler(FileSearchView owner, ProgressDialog progressdialog, String keyword) {
        this.owner = owner;
        progressDialog = progressdialog;
        this.keyword = keyword;
    }

    @Override
    public void handleMessage(Message msg) {
        progressDialog.dismiss();
        // owner.new creates the inner adapter bound to that FileSearchView instance.
        owner.resultGrid.setAdapter(owner.new FileListAdapter(owner.context, owner.results));
        // The format string receives the match count first and the keyword second.
        owner.titleView.setText(String.format(owner.context.getString(R.string.FindFilesRes), new Object[] {
                Integer.valueOf(owner.matchCount), keyword
        }));
    }

    final FileSearchView owner;
    final ProgressDialog progressDialog;
    final String keyword;
}
