/*
 * Top bar for the theme section with four items. By position they open the theme browsing popup,
 * the personal theme popup, the font center and the wallpaper panel. Both popups are
 * PopupMenuPanel instances built from "label:Key" strings and added to the launcher's root layout.
 * Each popup is paired with an event listener that turns the chosen key into a category switch on
 * the parent ThemeListView or into a window.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

public class ThemeTopMenuBar extends CommonTopMenuBar {

    public ThemeTopMenuBar(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        // The items are already built inside super(context) by initMenuItems, so the layout params
        // are applied after them.
        super(context);
        this.setLayoutParams(layoutParams);
    }


    /**
     * Entry i answers title i of getMenuTitles, so reordering either array changes which action a
     * title triggers.
     */
    private OnClickListener[] createListeners() {
        return new OnClickListener[]{
                new ThemeSecondPanelClickListener(this),
                new ThemeFirstPanelClickListener(this),
                new ThemeFooterClickListener(this),
                new ThemeHeaderClickListener(this)
        };
    }

    protected void showFirstPanel() {
        // The keys after the colon must match the branches in ThemeFirstPanelEventListener.
        Object[] objects = new Object[]{
                context.getString(R.string.theme_ofme) + ":ThemeMine",
                context.getString(R.string.my_collection) + ":ThemeCollection",
                context.getString(R.string.theme_buy) + ":ThemeBuy",
                context.getString(R.string.theme_local) + "-:ThemeLocal",
                context.getString(R.string.theme_friends) + ":ThemeFriends",
        };
        // Failures while building or adding the panel are swallowed and nothing is shown. Without
        // a launcher for this context, the panel is created but never added.
        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, objects);
            menuPanel.setTag("MenuPanel_1");
            menuPanel.setListener(new ThemeFirstPanelEventListener(this, new EventPool()));
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    protected void showSecondPanel() {
        // The fourth entry is a nested Object array whose first element is a labeled entry and
        // whose second is an array of ten sort entries. This mix of element types is why the array
        // is Object[] rather than String[].
        Object[] objects = new Object[]{
                context.getString(R.string.theme_new) + ":ThemeNew",
                context.getString(R.string.theme_hot) + ":ThemeHot",
                context.getString(R.string.theme_fine) + "-:ThemeFine",
                new Object[]{
                        context.getString(R.string.theme_sorts) + "-:ThemeSorts",
                        new Object[]{
                                context.getString(R.string.emotion_mood) + ":Emotion",    //情绪
                                context.getString(R.string.cartoon) + ":Cartoon",  //卡通
                                context.getString(R.string.individuality) + ":Individuality",  //个性
                                context.getString(R.string.scenery) + ":Scenery",
                                context.getString(R.string.art_design) + "-:ArtDesign",
                                context.getString(R.string.sporty_cars) + ":SportyCars",
                                context.getString(R.string.games) + ":Games",
                                context.getString(R.string.audio_video) + ":AudioVideo",
                                context.getString(R.string.handsome_guys) + ":HandsomeGuys",
                                context.getString(R.string.animals) + ":Animals",
                        }
                },
                context.getString(R.string.theme_make) + ":ThemeMake",
                context.getString(R.string.theme_search) + ":ThemeSearch",
                context.getString(R.string.theme_person) + ":ThemePerson",
        };
        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, objects);
            menuPanel.setTag("MenuPanel_1");
            // A new EventPool is created for each panel's listener.
            menuPanel.setListener(new ThemeSecondPanelEventListener(this, new EventPool()));
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.theme_library),
                context.getString(R.string.mine_menu),
                context.getString(R.string.font_library),
                context.getString(R.string.wallpaper_library),
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return createListeners();
    }
}
