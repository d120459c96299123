/*
 * Tilts each page about its vertical axis by 30 degrees per unit of position, with the pivot at
 * the top center. It then shifts the page sideways by how far the rotation moves its bottom-right
 * corner. The static Matrix, Camera and point buffer behind getOffsetXForRotation are shared by
 * every call and instance.
 */
package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

public class TabletTransformer extends BaseTransformer {

    private static final Matrix matrix = new Matrix();
    private static final Camera camera = new Camera();
    private static final float[] mapPoints = new float[2];
    
    @Override
    protected void transformPage(View view, float position) {
        // Position -0.5 gives +15 degrees and 0.5 gives -15, so pages on either side lean opposite
        // ways.
        float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
        view.setTranslationX(getOffsetXForRotation(rotation, view.getWidth(), view.getHeight()));
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(0);
        view.setRotationY(rotation);
    }
    
    protected static final float getOffsetXForRotation(float degrees, int width, int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(degrees));
        camera.getMatrix(matrix);
        camera.restore();
        
        // Moving the origin to the view center before the camera rotation, and back after, makes
        // it turn about the center.
        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);
        mapPoints[0] = width;
        mapPoints[1] = height;
        matrix.mapPoints(mapPoints);
        // The corner's horizontal shift, signed by the rotation direction, becomes the
        // translation.
        return (width - mapPoints[0]) * (degrees > 0.0f ? 1.0f : -1.0f);
    }
}
