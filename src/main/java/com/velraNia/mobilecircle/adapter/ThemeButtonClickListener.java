/*
 * Click handler for the bottom bar of a ThemeAdapter2 cell. It holds the adapter and the bound
 * theme item, and on click it passes both to ToolHelper.showFontDownload using the adapter's
 * context.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.CenterDataParser;

class ThemeButtonClickListener implements View.OnClickListener {
    final ThemeAdapter2 owner;
    final CenterDataParser.ThemeItem theme;

    ThemeButtonClickListener(ThemeAdapter2 owner, CenterDataParser.ThemeItem themeItem) {
        this.owner = owner;
        this.theme = themeItem;
    }

    @Override
    public void onClick(View view) {
        // Does the same as ThemeItemClickListener.onClick.
        ToolHelper.showFontDownload(this.owner.context, this.theme);
    }
}
