/*
 * Sends the dialog's confirm to one of three page methods, picked by the type given at
 * construction. The clicked button index is ignored.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/** Confirms a ranking offer: 0 recharge, 1 publish a post, 2 make a theme. */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RankPageView page;
    final int type;

    ConfirmClickListener(RankPageView page, int type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 0) {
            page.openStarsPage();
        } else if (type == 1) {
            page.openPublishPage();
        } else {
            page.openThemeMakePage();
        }
    }
}
