/*
 * Switches between sequential and random play order on click, saving the choice under RandomMode
 * and updating the button icon and a confirmation message.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

class RandomModeClickListener implements View.OnClickListener {
    final SongPlayerView player;
    final Context context;

    RandomModeClickListener(SongPlayerView player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The stored setting, not the field, decides the new value: it defaults to Sequence, so
        // the first click ever yields Random, and any stored value other than Sequence turns into
        // Sequence.
        player.randomMode = Setting.readString(context, "RandomMode", "Sequence");
        player.randomMode = player.randomMode.equals("Sequence") ? "Random" : "Sequence";
        Setting.writeString(context, "RandomMode", player.randomMode);
        ((MyImageView) v).setImageBitmap(Setting.loadBitmap(
                context,
                player.randomMode.equals("Sequence")
                        ? R.drawable.player_xunhuan
                        : R.drawable.player_suiji));
        Setting.showMessage(
                context,
                player.randomMode.equals("Sequence")
                        ? context.getString(R.string.SetSequenceSuccess)
                        : context.getString(R.string.SetRandomSuccess));
    }
}
