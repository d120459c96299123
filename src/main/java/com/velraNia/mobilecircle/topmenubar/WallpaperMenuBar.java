/*
 * Top menu bar for the wallpaper editing screen, with four buttons. The first and third open
 * popups listing wallpaper sources and plug-ins. Their event listeners reach the parent
 * WallpaperDiyView through this bar and change what it shows. The second button shows an iframe
 * directly and the fourth opens the shared menu panel. Both popups are built the same way as
 * MineMenuBar's and use the same tag.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

public class WallpaperMenuBar extends CommonTopMenuBar {

    public WallpaperMenuBar(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setLayoutParams(params);
    }

    /**
     * Each call builds new listener objects, in the same count and order as the titles in
     * getMenuTitles.
     */
    private OnClickListener[] createListeners() {
        return new OnClickListener[]{
                new OpenWallpaperListener(this),
                new PlugListener(this),
                new OpenPlugListener(this),
                new WallpaperHelpListener(this)
        };
    }

    /**
     * Each item is "<title>:<key>", and every key must equal a string tested in PlugEventListener,
     * or picking it does nothing.
     */
    protected void showPlugPanel() {
        Object[] items = new Object[]{
                context.getString(R.string.start_menu) + ":StartMenu"
                , context.getString(R.string.plug_calendar) + ":Calendar"
                , context.getString(R.string.plug_note) + ":Note"
                , context.getString(R.string.plug_album) + ":PlugAlbum"
                , context.getString(R.string.plug_weather) + ":Weather"
        };

        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, items);
            menuPanel.setTag("MenuPanel_1");
            // The EventPool exists only so the inner-class listener can be constructed.
            menuPanel.setListener(new PlugEventListener(this, Objects.requireNonNull(new EventPool())));
            // Without a launcher the panel is never attached, and any exception above is swallowed
            // with no error reported.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds the wallpaper source popup. Its keys PaperOnline, Album and TakePhoto are matched by
     * WallpaperEventListener, which acts on the parent view.
     */
    protected void showWallpaperPanel() {
        Object[] items = new Object[]{
                context.getString(R.string.wallpaper_online) + "-:PaperOnline"
                , context.getString(R.string.lancher_set_headpic_album) + ":Album"
                , context.getString(R.string.lancher_set_headpic_takephoto) + ":TakePhoto"
        };

        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, items);
            menuPanel.setTag("MenuPanel_1");
            menuPanel.setListener(new WallpaperEventListener(this, Objects.requireNonNull(new EventPool())));
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.chose_wallpaper),
                context.getString(R.string.chose_lable),
                context.getString(R.string.chose_plug),
                context.getString(R.string.more_menu)
        };

    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return createListeners();
    }
}
