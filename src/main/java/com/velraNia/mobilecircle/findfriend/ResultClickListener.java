/*
 * Requests replies, closes the bottle screen and starts ChuckAnimation from the bottle's context,
 * in that order.
 */
package com.velraNia.mobilecircle.findfriend;

import android.content.Intent;
import android.view.View;

class ResultClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    ResultClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.fetchReplies();
        this.bottle.finish();
        this.bottle.context.startActivity(new Intent(this.bottle.context, ChuckAnimation.class));
    }
}
