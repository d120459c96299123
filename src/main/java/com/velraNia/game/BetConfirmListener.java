/*
 * Checks the stake typed into a bet dialog and, when the user can afford it, starts the chosen
 * game with that stake. Only the accepted path closes the dialog.
 */
package com.velraNia.game;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class BetConfirmListener implements DialogInterface.OnClickListener {
    final ShareOrChallengeListener owner;
    final EditText input;

    BetConfirmListener(ShareOrChallengeListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String stake = input.getText().toString().trim();
        // A stake below 1 or above the user's MoBi balance shows a toast instead. For example,
        // "50" against a balance of 30 is refused as not enough.
        if (StringUtils2.toInt(stake) < 1) {
            ToastUtils.showLongRes(R.string.game_input_modou);
        } else if (StringUtils2.toInt(stake) > Setting.getUserInfo(owner.adapter.context).MoBi) {
            ToastUtils.showLongRes(R.string.not_enough_bean);
        } else {
            if (Launcher.getLauncher(owner.adapter.context) != null) {
                // The trimmed text is stored as the stake, not the parsed number.
                owner.item.coins = stake;
                GameUtils.openGame(owner.adapter.context, owner.item);
            }
            dialog.cancel();
        }
    }
}
