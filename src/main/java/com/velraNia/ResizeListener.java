/*
 * Switches the panel between its default size and full desktop size, keeping it centered.
 */
package com.velraNia;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.ixrinix.Setting;

class ResizeListener
        implements View.OnClickListener
{
    final QqMainPanel owner;

    ResizeListener(QqMainPanel owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        com.miraria.mobiletool.Setting.ViewBounds viewBounds = Setting.getViewBounds((QqMainPanel)owner.maxButton.getParent());
        int i;
        // The default height is the scaled 680, unless that reaches the desktop height; then the
        // desktop height minus the window margin is used.
        if (Setting.scaleSize(680) >= Setting.desktopHeight) {
            i = Setting.desktopHeight - Setting.windowMargin;
        } else {
            i = Setting.scaleSize(680);
        }
        // Only the current width decides: any width other than the scaled 350 resets the panel to
        // the default size.
        int j = Setting.scaleSize(350);
        // Already at the default width: switch to full desktop size
        if (viewBounds.width == Setting.scaleSize(350))
        {
            i = Setting.desktopHeight;
            j = Setting.screenWidth;
        }
        // Centers the panel horizontally on the screen and vertically within the desktop, shifted
        // by desktopTop; for example, a width of 350 on a 1080-pixel screen gives x = 365.
        owner.updateLayout(new AbsoluteLayout.LayoutParams(j, i, (Setting.screenWidth - j) / 2, (Setting.desktopHeight - i) / 2 + Setting.desktopTop));
    }
}
