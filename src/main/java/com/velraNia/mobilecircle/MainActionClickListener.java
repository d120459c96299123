/*
 * Click handler that closes the PublishView on every click, with no checks.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final PublishView publishView;

    MainActionClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.close();
    }
}
