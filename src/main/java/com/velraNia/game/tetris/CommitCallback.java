/*
 * Receives the outcome of the GameUtils.sendResult call that TetrisWindow.commitScore starts, and
 * clears the window's score for the next game. For an upload it first closes the loading dialog
 * commitScore opened, then shows one of three prompts: the failure text, the server's text for an
 * online game, or a fixed success text offline.
 */
package com.velraNia.game.tetris;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;

/**
 * Handles the send result. A null result means failure; otherwise, in an online game, result is the
 * message text shown.
 */
class CommitCallback implements ResultCallback2 {
    final TetrisWindow window;
    final boolean upload;

    CommitCallback(TetrisWindow window, boolean upload) {
        this.window = window;
        this.upload = upload;
    }

    @Override
    public void onResult(Object result) {
        // Zeroed on every result, including failures and quiet commits made with upload false.
        window.board.score = 0;
        if (upload) {
            // The field is cleared after dismissing; the null check covers a callback that finds
            // it already cleared.
            if (window.uploadDialog != null) {
                window.uploadDialog.dismiss();
                window.uploadDialog = null;
            }
            // Neither button retries the upload: CommitNoopListener does nothing and
            // CommitNoListener cancels the dialog.
            if (result == null) {
                (new CustomAlertDialog(window.context5)).setTitle(window.context5.getString(R.string.Tips))
                        .setMessage(window.context5.getString(R.string.game_pk_upload_fail))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(window.context5.getString(R.string.yes), new CommitNoopListener(this))
                        .setCancel(window.context5.getString(R.string.no), new CommitNoListener(this))
                        .show();
            } else {
                if (window.isOnlineGame()) {
                    (new CustomAlertDialog(window.context5)).setTitle(window.context5.getString(R.string.Tips))
                            .setMessage((String) result)
                            .setIcon(R.drawable.icon_question)
                            .setConfirm(window.context5.getString(R.string.yes), new CommitNoopListenerB(this))
                            .setCancel(window.context5.getString(R.string.no), new CommitCancelListener(this))
                            .show();
                    // Set after the prompt is built: from here on isOnlineGame is false, so
                    // confirmExit, onGameEnd and commitScore take their offline paths until
                    // setGameInfo replaces gameInfo.
                    window.gameInfo.userId = "-1";
                } else {
                    (new CustomAlertDialog(window.context5)).setTitle(window.context5.getString(R.string.Tips))
                            .setMessage(window.context5.getString(R.string.game_commit_success_tips))
                            .setIcon(R.drawable.icon_question)
                            .setConfirm(window.context5.getString(R.string.yes), new CommitNoopListenerC(this))
                            .setCancel(window.context5.getString(R.string.no), new CommitCancelListenerB(this))
                            .show();
                }
            }
        }
    }
}
