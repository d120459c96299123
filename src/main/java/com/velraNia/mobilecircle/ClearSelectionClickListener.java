/*
 * Click handler that hides PublishView's voice layout and empties its shared path list, the same
 * list that the pick and publish handlers count.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final PublishView publishView;

    ClearSelectionClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.voiceLayout.setVisibility(View.GONE);
        this.publishView.paths.clear();
    }
}
