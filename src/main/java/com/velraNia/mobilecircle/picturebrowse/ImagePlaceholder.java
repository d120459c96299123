/*
 * Attaches pinch zoom to an ImageView through one shared Matrix. Each scale gesture multiplies the
 * matrix around the fingers' focus point, and refresh() resets it so the whole picture fits,
 * centered, in the view.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Lets a picture of the browser be pinched larger or smaller; refresh() fits it to the view again. */
class ImagePlaceholder {
    private final ImageView view;
    /**
     * The gesture and refresh() share this one matrix, so calling refresh() throws away any zoom
     * the user made.
     */
    private final Matrix matrix = new Matrix();

    ImagePlaceholder(ImageView view) {
        this.view = view;
        ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        // Scale factors compound: two gesture steps of 1.1 give about 1.21 times
                        // the earlier size.
                        matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                        ImagePlaceholder.this.view.setImageMatrix(matrix);
                        return true;
                    }
                });
        // The listener returns the detector's result, and it replaces any touch listener already
        // set on this view.
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    void refresh() {
        Drawable drawable = view.getDrawable();
        // Without a drawable, or before layout gives the view a width, there is nothing to fit to,
        // so the matrix is left as it was.
        if (drawable == null || view.getWidth() == 0) {
            return;
        }
        // The view applies setImageMatrix only under the MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        view.setImageMatrix(matrix);
    }
}
