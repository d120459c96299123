/*
 * Switches between NoRepeat and Loop on click, saving the choice under RepeatMode and updating the
 * button icon and a confirmation message.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

class RepeatModeClickListener implements View.OnClickListener {
    final SongPlayerView player;
    final Context context;

    RepeatModeClickListener(SongPlayerView player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The stored setting, not the field, decides the new value: it defaults to NoRepeat, so
        // the first click ever yields Loop, and any stored value other than NoRepeat turns into
        // NoRepeat.
        player.repeatMode = Setting.readString(context, "RepeatMode", "NoRepeat");
        player.repeatMode = player.repeatMode.equals("NoRepeat") ? "Loop" : "NoRepeat";
        Setting.writeString(context, "RepeatMode", player.repeatMode);
        ((MyImageView) v).setImageBitmap(Setting.loadBitmap(
                context,
                player.repeatMode.equals("NoRepeat")
                        ? R.drawable.player_s
                        : R.drawable.player_r));
        Setting.showMessage(
                context,
                player.repeatMode.equals("NoRepeat")
                        ? context.getString(R.string.SetSingleModeSuccess)
                        : context.getString(R.string.SetRepeatModeSuccess));
    }
}
