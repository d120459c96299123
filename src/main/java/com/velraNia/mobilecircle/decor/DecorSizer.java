/*
 * Turns dimension resources into pixel sizes for the grid cells of the decor screens, and picks a
 * column count and spacing values for a given cell width. The constructor fills the width and
 * height pairs once. computeColumns reads the global Setting.screenWidth and overwrites the
 * spacing fields as a side effect, so those fields hold their initial 9 until it has run.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.content.res.Resources;

import com.velraNia.R;
import com.velraNia.Setting;

public class DecorSizer {
    int themeItemWidth;
    int themeItemHeight;
    int fontItemWidth;
    int fontItemHeight;
    int wallpaperItemWidth;
    int wallpaperItemHeight;
    int albumItemWidth;
    int albumItemHeight;
    int spacingLarge = 9;
    int spacingMedium = 9;
    int spacingSmall = 9;
    int spacingMin = 9;

    Resources resources;
    private Context context;

    public DecorSizer(Context mContext) {
        context = mContext;
        resources = context.getResources();
        // Padding is counted twice, once per side, and the same sum is added to every item width.
        int downViewMargin = resources.getDimensionPixelSize(R.dimen.decor_content_padding) * 2;

        int itemMargin = resources.getDimensionPixelSize(R.dimen.decor_item_padding) * 2;

        themeItemWidth = resources.getDimensionPixelSize(R.dimen.decor_theme_item_width) + downViewMargin + itemMargin;
        // Heights use the bare resource width, without margins, at a fixed ratio: themes 9:16 (90
        // px wide gives 160), fonts 31:15, wallpapers 63:47, albums 76:23. The int cast truncates.
        themeItemHeight = (int) ((float) resources.getDimensionPixelSize(R.dimen.decor_theme_item_width) / 9F * 16F);


        fontItemWidth = resources.getDimensionPixelSize(R.dimen.decor_font_item_width) + downViewMargin + itemMargin;
        fontItemHeight = (int) ((float) resources.getDimensionPixelSize(R.dimen.decor_font_item_width) / 31F * 15F);

        wallpaperItemWidth = resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width) + downViewMargin + itemMargin;
        wallpaperItemHeight = (int) ((float) resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width) / 63F * 47F);

        albumItemWidth = resources.getDimensionPixelSize(R.dimen.decor_album_item_width) + downViewMargin + itemMargin;
        albumItemHeight = (int) ((float) resources.getDimensionPixelSize(R.dimen.decor_album_item_width) / 76F * 23F);
    }

    public int computeColumns(int width) {
        int dw = context.getResources().getDimensionPixelSize(R.dimen.decor_padding) * 2;
        // Integer division floors the result: with screenWidth 1080, dw 40 and width 300, cols is
        // 1040/300 = 3. A width of 0 would throw ArithmeticException.
        int cols = (Setting.screenWidth - dw) / width;

        // Traced: for 2 columns every spacing is 10 except medium, which is 8. For 1 column large
        // and min are 5, medium and small are 4. For 0 columns all are 0.
        if (cols < 3) {
            spacingSmall = spacingLarge = spacingMin = cols * 5;
            spacingSmall = spacingMedium = cols * 4;
            if (cols >= 2)
                spacingSmall = spacingLarge;
        } else {
            // For 3 columns large is 15, medium 9, and small and min 18. For 4 columns they are
            // 24, 16 and 24.
            spacingLarge = cols * (cols >= 4 ? 6 : 5);
            spacingMedium = cols * (cols >= 4 ? 4 : 3);
            spacingSmall = spacingMin = cols * 6;
        }

        return cols;
    }

}
