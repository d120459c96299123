package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/**
 * Negative button of the unfollow dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener
        {
final FriendHeadView owner;

DialogCancelListener(FriendHeadView owner) {
        this.owner = owner;
        }

@Override
public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the relationship is left as it is.
        dialog.cancel();
        }
        }
