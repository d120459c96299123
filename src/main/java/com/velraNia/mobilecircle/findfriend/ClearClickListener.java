/*
 * Discards the recorded voice by hiding the voice panel, emptying recordedPath and restoring the
 * talk prompt. The next voice-mode click in SendClickListener then starts a new recording.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

import com.velraNia.R;

class ClearClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    ClearClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.voiceLayout.setVisibility(View.GONE);
        this.bottle.recordedPath = "";
        this.bottle.speakView.setText(this.bottle.getString(R.string.click_talk));
    }
}
