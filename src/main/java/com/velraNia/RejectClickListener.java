/*
 * Handles taps on the reject button the same way AgreeClickListener handles agree, but with action
 * 2. With the reject_all label it asks for confirmation in a tab-specific dialog whose buttons are
 * handled by ConfirmRejectDialogListener and CancelRejectDialogListener. With the
 * qq_validation_refuse label it sends only the checked entries of the current tab.
 */
package com.velraNia;

import android.view.View;

import com.miraria.control.CustomAlertDialog;

class RejectClickListener implements View.OnClickListener {
    final ValidationView validationView;

    RejectClickListener(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
        // The button's visible text selects the branch, so a label other than these two strings
        // makes the tap do nothing.
        if (validationView.rejectButton.getText().toString()
                .equals(validationView.context.getString(R.string.reject_all))) {
            new CustomAlertDialog(validationView.context)
                    .setTitle(validationView.context.getString(R.string.Tips))
                    .setMessage(
                            validationView.currentTab == 1 ? validationView.context
                                    .getString(R.string.ensure_reject_friend)
                                    : validationView.context
                                            .getString(R.string.ensure_reject_room))
                    .setConfirm(validationView.context.getString(R.string.confirm),
                    		new ConfirmRejectDialogListener(this))
                    .setCancel(validationView.context.getString(R.string.cancel),
                    		new CancelRejectDialogListener(this))
                    .show();
        } else if (validationView.rejectButton.getText().toString()
                .equals(validationView.context.getString(R.string.qq_validation_refuse))) {
            // Tab 1 goes to batchUpdateFriends and tab 2 to batchUpdateRooms; a null or empty list
            // sends nothing.
            if (validationView.currentTab == 1 && validationView.friendList != null
                    && validationView.friendList.size() > 0) {
                validationView.batchUpdateFriends(2);
            } else if (validationView.currentTab == 2 && validationView.roomList != null
                    && validationView.roomList.size() > 0) {
                validationView.batchUpdateRooms(2);
            }
        }

	}

}
