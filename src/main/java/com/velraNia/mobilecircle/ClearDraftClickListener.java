/*
 * Click handler that removes the emoji panel, clears PublishView's isSaved flag, then calls
 * startVoiceInput, in that order.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ClearDraftClickListener implements View.OnClickListener {
    final PublishView publishView;

    ClearDraftClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        this.publishView.startVoiceInput();
    }
}
