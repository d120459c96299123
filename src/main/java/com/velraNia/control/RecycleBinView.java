/*
 * Builds a labelled recycle-bin icon and, when asked, turns its image into a drop target.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velraNia.launcher.DeleteZoneView;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.DisplayOptions;

// Desktop recycle-bin icon whose image is the delete zone items are dropped on.
public class RecycleBinView extends ImageLabelView {
    private DeleteZoneView deleteZone;

    public RecycleBinView(Context context, String title, Drawable icon, boolean flag, DisplayOptions textStyle, boolean dropTarget) {
        super(context, title, icon, flag, textStyle);
        // The image view is swapped for a DeleteZoneView with the same icon and layout at index 0.
        // imageView is then repointed so the base class works on the new view.
        if (dropTarget && imageView != null) {
            deleteZone = new DeleteZoneView(context);
            deleteZone.setImageDrawable(icon);
            deleteZone.setLayoutParams(imageView.getLayoutParams());
            removeView(imageView);
            addView(deleteZone, 0);
            imageView = deleteZone;
        }
    }

    /**
     * Returns null unless the view was built as a drop target.
     */
    public DeleteZoneView getChildView() {
        return deleteZone;
    }

    public void recycle() {
        releaseBitmaps();
    }
}
