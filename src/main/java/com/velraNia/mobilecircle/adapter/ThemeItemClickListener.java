/*
 * Click handler for a whole ThemeAdapter2 cell. It keeps the adapter and the bound theme item, and
 * on click it passes the theme to ToolHelper.showFontDownload with the adapter's context.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.CenterDataParser;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeAdapter2 owner;
    final CenterDataParser.ThemeItem theme;

    ThemeItemClickListener(ThemeAdapter2 owner, CenterDataParser.ThemeItem themeItem) {
        this.owner = owner;
        this.theme = themeItem;
    }

    @Override
    public void onClick(View view) {
        // The call matches the bottom bar handler's, so a tap anywhere on the cell has the same
        // effect.
        ToolHelper.showFontDownload(this.owner.context, this.theme);
    }
}
