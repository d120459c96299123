/*
 * Receives the outcome of GameUtils.sendResult. For a submission made with tips, it dismisses the
 * progress dialog and shows one of three dialogs: an upload failure with a retry option when the
 * result is null, the returned message in PK mode, or a success notice otherwise.
 */
package com.velraNia.game.minesweeper;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;

class SubmitResultCallback implements ResultCallback2
    {
        final MinesweeperView owner;
        final boolean submit;

        SubmitResultCallback(MinesweeperView minesweeper, boolean shouldSubmit)
        {
            owner = minesweeper;
            submit = shouldSubmit;
        }

        @Override
        public void onResult(Object result)
        {
            // Silent submissions, such as a normal-mode win, ignore the result entirely, so no
            // dialog follows success or failure.
            if (!submit)
            {
                return;
            }
            if (owner.shareDialog != null)
            {
                owner.shareDialog.dismiss();
                owner.shareDialog = null;
            }
			if(result == null)
			{
				new CustomAlertDialog(owner.context5)
		.setTitle(owner.context5.getString(R.string.Tips))
		.setMessage(owner.context5.getString(R.string.game_pk_upload_fail))
		.setIcon(R.drawable.icon_question)
		.setConfirm(owner.context5.getString(R.string.yes), new UploadFailRetryListener(this))
		.setCancel(owner.context5.getString(R.string.no), new UploadFailCancelListener(this))
				.show();
				
				return;
			} 
            if (owner.isPkMode())
            {
                new CustomAlertDialog(owner.context5)
                        .setTitle(owner.context5.getString(R.string.Tips))
                        .setMessage((String)result)
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(owner.context5.getString(R.string.yes), new PkResultConfirmListener(this))
                        .setCancel(owner.context5.getString(R.string.no), new PkResultCancelListener(this))
                        .show();
				// Setting userId to "-1" makes isPkMode false from then on, so later closes and
				// wins follow normal-mode rules.
				owner.config.userId = "-1";
            } else
            {
                new CustomAlertDialog(owner.context5)
                        .setTitle(owner.context5.getString(R.string.Tips))
                        .setMessage(owner.context5.getString(R.string.game_commit_success_tips))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(owner.context5.getString(R.string.yes), new CommitConfirmListener(this))
                        .setCancel(owner.context5.getString(R.string.no), new CommitCancelListener(this))
                        .show();
            }
        }
    }
