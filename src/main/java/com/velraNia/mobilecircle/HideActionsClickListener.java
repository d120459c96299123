/*
 * Click handler that removes PublishView's emoji panel and clears isSaved; it does nothing else.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class HideActionsClickListener implements View.OnClickListener {
    final PublishView publishView;

    HideActionsClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
    }
}
