/*
 * Send action for ChuckBottle; what it does depends on bottleType and on whether a recording is
 * waiting.
 */
package com.velraNia.mobilecircle.findfriend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    SendClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        if (this.bottle.bottleType == 1) {
            String text = this.bottle.editText.getText().toString();
            // Empty text does nothing: the screen stays open and nothing is sent.
            if (!TextUtils.isEmpty(text)) {
                this.bottle.sendMessage(text, null);
                this.bottle.finish();
                this.bottle.context.startActivity(new Intent(this.bottle.context, ChuckAnimation.class));
            }
        } else if (TextUtils.isEmpty(this.bottle.recordedPath)) {
            this.bottle.voiceSession.start();
        } else {
            this.bottle.sendMessage(null, this.bottle.recordedPath);
            this.bottle.finish();
            this.bottle.context.startActivity(new Intent(this.bottle.context, ChuckAnimation.class));
        }
    }
}
