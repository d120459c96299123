/*
 * Forwards a tap on the header icon it is attached to in hide() to TopMenuActions with the view's
 * context, with no login check.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class TaobaoClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    TaobaoClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        TopMenuActions.openTaobao(outer.context);
    }
}
