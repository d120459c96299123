/*
 * Top menu bar for the font list screen, with four titled buttons. Each listener holds this bar
 * and reaches the parent DecorThemeList or the bar's context through it. The first two buttons set
 * the list's category, to empty or "buy", and then show grid mode. The third switches to detail
 * mode, and the fourth opens the shared menu panel.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;

public class FontMenuBar extends CommonTopMenuBar {

    public FontMenuBar(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setLayoutParams(params);
    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.font_online),
                context.getString(R.string.mine_menu),
                context.getString(R.string.local_menu),
                context.getString(R.string.more_menu)
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        // Each call builds new listener objects, in the same count and order as the titles.
        return createListeners();
    }

    /**
     * 上方菜单各按钮的事件监听器
     */
    private OnClickListener[] createListeners() {
        return new OnClickListener[]{
                new FontReloadListener(this),
                new FontBuyListener(this),
                new FontRefreshListener(this),
                new FontHelpListener(this)
        };
    }
}
