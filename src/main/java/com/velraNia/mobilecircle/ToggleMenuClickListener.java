/*
 * Toggles the location popup. The first tap shows it and sets isSaved. The next tap removes the
 * emoji panel and clears isSaved, so isSaved also serves as the toggle state.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener {
    final PublishView publishView;

    ToggleMenuClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        // Other click handlers clear isSaved too, so after any of them the next tap here shows the
        // popup again.
        if (!this.publishView.isSaved) {
            this.publishView.showLocationPopup();
            this.publishView.isSaved = true;
            return;
        }
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
    }
}
