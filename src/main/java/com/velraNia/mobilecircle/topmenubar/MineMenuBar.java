/*
 * Top menu bar for the video wallpaper screen, with three buttons: a "mine" popup, a voice dialog
 * and help. The bar keeps the VideoWallpaperSearchView it was built with. The popup's
 * MinePanelEventListener reads that view back through the bar to apply the chosen filter or load a
 * list. Click listeners only call this bar's protected methods, so the panel contents and their
 * wiring live here.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.VideoWallpaperSearchView;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.miraria.control.EventPool;

import java.util.Objects;

public class MineMenuBar extends CommonTopMenuBar {
    /**
     * Set once in the constructor; a null value would make every popup selection throw when the
     * listener dereferences it.
     */
    VideoWallpaperSearchView searchView;

    public MineMenuBar(Context context, AbsoluteLayout.LayoutParams params, VideoWallpaperSearchView searchView) {
        super(context);
        this.searchView = searchView;
        setLayoutParams(params);
    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.mine_menu),
                context.getString(R.string.menu_voice),
                context.getString(R.string.menu_help)
        };
    }

    @Override
    public View.OnClickListener[] getMenuListeners() {
        return createListeners();
    }

    private View.OnClickListener[] createListeners() {
        return new View.OnClickListener[]{
                new OpenMinePanelListener(this),
                new OpenVoiceListener(this),
                new HelpListener(this)
        };
    }

    /**
     * Passes a null callback, so nothing in this bar receives the dialog's result.
     */
    protected void openVoiceTool() {
        VideoWallpaperUtils.showVoiceDialog(context, (ResultCallback2) null);
    }

    /**
     * Builds a four-entry popup and attaches it to the launcher's root layout. Each key after the
     * colon must equal a string tested in MinePanelEventListener, or picking that entry does
     * nothing.
     */
    protected void showMinePanel() {
        // Each entry is "<title>:<key>"; the key is passed back to the panel's event listener
        Object[] items = new Object[]{
                context.getString(R.string.menu_buy) + ":menu_buy"
                , context.getString(R.string.menu_download) + ":menu_download"
                , context.getString(R.string.my_uplode) + ":my_uplode"
                , context.getString(R.string.local_video) + ":local_video"
        };
        // Any exception while building or attaching the panel is swallowed, leaving no panel on
        // screen and no error reported.
        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, items);
            menuPanel.setTag("MenuPanel_1");
            // A fresh EventPool is created only so the inner-class listener can be constructed;
            // requireNonNull on a newly created object never fails.
            menuPanel.setListener(new MinePanelEventListener(this, Objects.requireNonNull(new EventPool())));
            // Without a launcher the panel is built but never attached, so nothing appears.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }
}
