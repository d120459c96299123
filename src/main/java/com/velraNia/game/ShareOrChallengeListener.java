/*
 * Handles a click on a ranking row's action label. For the logged-in user's own record it builds a
 * share title and text for gameMode and hands them to ToolHelper.shareText. For anyone else's
 * record it opens a dialog with an input field for a coin amount. Confirm goes to
 * BetConfirmListener, which is given this listener and the input field, and cancel goes to
 * CancelDialogListener. The ownership test matches the one GameListAdapter uses to pick the label
 * text.
 */
package com.velraNia.game;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.CustomAlertDialog;

class ShareOrChallengeListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final GameConfig item;

    ShareOrChallengeListener(GameListAdapter adapter, GameConfig item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (Setting.getUserInfo(adapter.context).UserName
                .equals(item.userName)) {
            String title = "";
            String text = "";
            // Mode 0 fills the time-based share text, and modes 1 and 2 the score-based one; any
            // other mode shares empty title and text.
            if (adapter.gameMode == 0) {
                title = adapter.context
                        .getString(R.string.wnd_saolei)
                        + adapter.context
                        .getString(R.string.game_share_title);
                text = adapter.context
                        .getString(R.string.wnd_saolei)
                        + "-"
                        + String.format(
                        adapter.context
                                .getString(R.string.game_share_text_time),
                        item.score);
            } else if (adapter.gameMode == 1) {
                title = adapter.context
                        .getString(R.string.wnd_tetris)
                        + adapter.context
                        .getString(R.string.game_share_title);
                text = adapter.context
                        .getString(R.string.wnd_tetris)
                        + "-"
                        + String.format(
                        adapter.context
                                .getString(R.string.game_share_text),
                        item.score);
            } else if (adapter.gameMode == 2) {
                title = adapter.context
                        .getString(R.string.header)
                        + adapter.context
                        .getString(R.string.game_share_title);
                text = adapter.context
                        .getString(R.string.header)
                        + "-"
                        + String.format(
                        adapter.context
                                .getString(R.string.game_share_text),
                        item.score);
            }
            ToolHelper.shareText(
                    adapter.context,
                    title, text);
        } else {
            EditText editText = new EditText(adapter.context);
            // A phone-class input type brings up a numeric keypad for the coin amount.
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setTextSize(14);
            editText.setHint(R.string.game_input_modou);
            editText.setPadding(Setting.spacing,
                    Setting.verticalPadding, Setting.spacing,
                    Setting.verticalPadding);
            editText.setBackgroundResource(R.drawable.bg_gray_edit);

            // The title is formatted with the row's own coins value.
            CustomAlertDialog builder = new CustomAlertDialog(
                    adapter.context)
                    .setDialogIcon(R.drawable.icon_alert)
                    .setDialogMessage(adapter.context
                            .getString(R.string.InputGameModouTips))
                    .setTitle(String.format(
                            adapter.context
                                    .getString(R.string.InputGameModouTitle),
                            item.coins))
                    .setConfirm(adapter.context.getString(R.string.confirm),
                            new BetConfirmListener(this, editText))
                    .setCancel(adapter.context.getString(R.string.cancel),
                            new CancelDialogListener(this));
            builder.setCustomView(editText);
            // The dialog is set non-cancelable before show.
            builder.setDialogCancelable(false);
            builder.show();
        }
    }
}
