package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleFilterPanel;

/** Tabs over the circle's article lists: all, friends, mine, media; the last one opens the filter menu. */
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
                context.getString(R.string.all),
                context.getString(R.string.Buddy_trends),
                context.getString(R.string.article_ofme),
                context.getString(R.string.mobilecircle_media),
                context.getString(R.string.more_menu)
        };
    }

    @Override
    public OnClickListener[] getMenuListeners() {
        return new OnClickListener[]{
                v -> filterPanel.showPanel(1),
                v -> filterPanel.showPanel(2),
                v -> filterPanel.showPanel(4),
                v -> filterPanel.showPanel(5),
                new PanelClickListener(this)
        };
    }
}
