/*
 * Dialog button listener that, when pressed, has the friend header send its unfollow request
 * through follow().
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelAttentionClickListener implements DialogInterface.OnClickListener {
    final FriendHeadView view;

    CancelAttentionClickListener(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.view.follow();
    }
}
