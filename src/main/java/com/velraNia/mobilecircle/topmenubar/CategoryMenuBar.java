/*
 * Top bar of the square with two items, whose titles and click listeners are paired by array
 * index. The first opens the filter panel's menu and the second hands this bar to
 * PanelClickListener.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleFilterPanel;

/** The square's bar: its first item drops down the article lists (all, friends, mine, media), the last opens the filter menu. */
public class CategoryMenuBar extends CommonTopMenuBar {
    private final CircleFilterPanel filterPanel;

    public CategoryMenuBar(Context context, AbsoluteLayout.LayoutParams layoutParams, CircleFilterPanel filterPanel) {
        super(context);
        this.filterPanel = filterPanel;
        setLayoutParams(layoutParams);
    }

    @Override
    public String[] getMenuTitles() {
        return new String[]{
                context.getString(R.string.mobilecircle_square),
                context.getString(R.string.more_menu)
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return new OnClickListener[]{
                v -> filterPanel.showMenu(),
                new PanelClickListener(this)
        };
    }
}
