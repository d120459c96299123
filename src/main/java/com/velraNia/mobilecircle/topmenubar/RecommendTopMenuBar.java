/*
 * Top bar for the recommend section with three items. By position they open the newest/hot popup,
 * the category popup and the menu panel. Each popup is a PopupMenuPanel built from "label:Key"
 * strings and paired with an event listener that maps the chosen key onto the parent list.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

public class RecommendTopMenuBar extends CommonTopMenuBar {

    /**
     * super(context) has already built the items through initMenuItems, so the layout params are
     * applied only after the items exist.
     */
    public RecommendTopMenuBar(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.setLayoutParams(layoutParams);
    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.recommend_menu),
                context.getString(R.string.sorts_menu),
                context.getString(R.string.more_menu),
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return createListeners();
    }

    /**
     * Order matters: entry i answers taps on title i from getMenuTitles.
     */
    private OnClickListener[] createListeners() {
        return new OnClickListener[]{
                new RecommendSecondPanelClickListener(this),
                new RecommendFirstPanelClickListener(this),
                new RecommendHeaderClickListener(this)
        };
    }

    protected void showScenicPanel() {
        // Each entry is a localized label, a colon and the key that
        // RecommendFirstPanelEventListener matches; some labels carry a hyphen just before the
        // colon.
        Object[] objects = new Object[]{
                context.getString(R.string.scenic) + ":Scenic",
                context.getString(R.string.art) + ":Art",
                context.getString(R.string.pet) + ":Pet",
                context.getString(R.string.girl_qq) + ":BeautifulGirl",
                context.getString(R.string.womenfaso) + ":Womenfaso",
                context.getString(R.string.car) + "-:Car",
                context.getString(R.string.movie) + ":Movie",
                context.getString(R.string.cartoon2) + ":Cartoon",
                context.getString(R.string.fresh) + "-:Fresh",
                context.getString(R.string.love) + ":Love",
                context.getString(R.string.classic) + ":Classic",
                context.getString(R.string.personality) + ":Personality",
        };
        // Any failure while building or adding the panel is swallowed, so the tap shows nothing.
        // The panel is added to the launcher's root layout only when a launcher exists for this
        // context.
        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, objects);
            menuPanel.setTag("MenuPanel_1");
            // Each panel gets a fresh EventPool for its listener.
            menuPanel.setListener(new RecommendFirstPanelEventListener(this, new EventPool()));
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    protected void showNewestPanel() {
        Object[] objects = new Object[]{
                context.getString(R.string.newest) + ":Newest",
                context.getString(R.string.hot) + ":Hot",
                context.getString(R.string.album) + "-:Album",
                context.getString(R.string.local) + ":Local",
                context.getString(R.string.lancher_set_headpic_album) + ":PhotoAlbum",
                context.getString(R.string.update_take_photo) + ":UpdatePhoto",
        };
        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, objects);
            menuPanel.setTag("MenuPanel_1");
            menuPanel.setListener(new RecommendSecondPanelEventListener(this, new EventPool()));
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }
}
