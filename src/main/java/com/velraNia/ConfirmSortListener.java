/*
 * Dialog button handler that fetches the sorted app list with the stored reload flag. Its
 * ConfirmSortCallback reloads the apps once the fetch reports a result.
 */
package com.velraNia;

import android.content.DialogInterface;

class ConfirmSortListener implements DialogInterface.OnClickListener {

    final AppSortView owner;
    final boolean reload;

    ConfirmSortListener(AppSortView owner, boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fetchSortedList(new ConfirmSortCallback(this), owner.context, reload);
    }

}
