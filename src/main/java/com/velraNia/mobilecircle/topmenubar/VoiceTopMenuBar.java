/*
 * Two-item bar for a video detail view. The first item opens a voice dialog whose Float result
 * FloatValueCallback applies as the player volume, and the second opens help.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.VideoDetailView;
import com.velraNia.mobiletool.VideoWallpaperUtils;

public class VoiceTopMenuBar extends CommonTopMenuBar {
    VideoDetailView volumeControl;

    public VoiceTopMenuBar(Context context, AbsoluteLayout.LayoutParams layoutParams, VideoDetailView volumeControl) {
        super(context);
        // volumeControl is still null while super(context) builds the items. This does no harm
        // because the field is read only when the dialog returns a value.
        this.volumeControl = volumeControl;
        this.setLayoutParams(layoutParams);
    }


    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.menu_voice),
                context.getString(R.string.menu_help)
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return createListeners();
    }

    private OnClickListener[] createListeners() {
        return new OnClickListener[]{
                new VoiceMenuClickListener(this),
                new VoiceHelpClickListener(this),
        };
    }

    protected void showVoiceMenu() {
        VideoWallpaperUtils.showVoiceDialog(context, new FloatValueCallback(this));
    }
}
