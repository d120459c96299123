/*
 * Dialog handler that flips the float ball setting, persists it under the IsShowFloatBall key,
 * mirrors it into the config and refreshes the ball.
 */
package com.velraNia;

import android.app.Activity;
import android.content.DialogInterface;

final class FloatBallToggleListener implements DialogInterface.OnClickListener {
    final Activity activity;

    FloatBallToggleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flipped first, so both stores and the refresh see the new value.
        Setting.showFloatBall = !Setting.showFloatBall;
        Setting.saveBoolean(this.activity, "IsShowFloatBall", Setting.showFloatBall);
        Setting.setConfig("IsShowFloatBall", Setting.showFloatBall);
        Setting.refreshFloatBall(this.activity);
    }
}
