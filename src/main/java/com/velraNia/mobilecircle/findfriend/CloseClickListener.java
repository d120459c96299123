/*
 * Click handler that only finishes the ChuckBottle screen.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    CloseClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.finish();
    }
}
