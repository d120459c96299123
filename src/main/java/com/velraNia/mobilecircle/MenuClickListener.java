/*
 * Opens the default income detail screen through TopMenuActions, using the header's context, when
 * the income detail row is tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    MenuClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        com.velraNia.mobilecircle.topmenubar.TopMenuActions.openIncomeDetailDefault(header.context);
    }
}
