/*
 * Handles taps on the agree button and picks its action from the button's current label. With the
 * agree_all label it opens a confirmation dialog whose message depends on the tab, and confirming
 * goes through ConfirmAgreeDialogListener to ValidationView.requestStatusChange(1) for the whole
 * tab. With the qq_validation_agree label it sends only the checked entries of the current tab,
 * with action 1, through batchUpdateFriends or batchUpdateRooms.
 */
package com.velraNia;

import android.view.View;

import com.miraria.control.CustomAlertDialog;

class AgreeClickListener implements View.OnClickListener {
    final ValidationView validationView;

    AgreeClickListener(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
        // The label is compared with the localized string, so the button acts only while its text
        // is exactly one of the two strings; any other label makes the tap do nothing.
        if (validationView.agreeButton.getText().toString()
                .equals(validationView.context.getString(R.string.agree_all))) {
            new CustomAlertDialog(validationView.context)
                    .setTitle(validationView.context.getString(R.string.Tips))
                    .setMessage(
                            validationView.currentTab == 1 ? validationView.context
                                    .getString(R.string.ensure_argree_friend)
                                    : validationView.context
                                            .getString(R.string.ensure_agree_room))
                    .setConfirm(validationView.context.getString(R.string.confirm),
                            new ConfirmAgreeDialogListener(this))
                    .setCancel(validationView.context.getString(R.string.cancel),
                            new CancelDialogListener7(this))
                    .show();
        } else if (validationView.agreeButton.getText().toString()
                .equals(validationView.context.getString(R.string.qq_validation_agree))) {
            // Tab 1 holds friends and tab 2 rooms; a null or empty list for the current tab sends
            // nothing and shows no message.
            if (validationView.currentTab == 1 && validationView.friendList != null
                    && validationView.friendList.size() > 0) {
                validationView.batchUpdateFriends(1);
            } else if (validationView.currentTab == 2 && validationView.roomList != null
                    && validationView.roomList.size() > 0) {
                validationView.batchUpdateRooms(1);
            }
        }

	}

}
