/*
 * Static helpers that concatenate a transform onto a canvas before a CellLayout page is drawn,
 * driven by normalizedTime. Its sign picks the pivot shift: the view's width for zero or positive
 * values, 0 for negative ones, with half the height as the vertical shift. Rotation turns -60
 * degrees per unit of time, so 1 gives -60 and -0.5 gives 30, while scaling uses the factor 1 -
 * normalizedTime, so 0.25 draws the page at 75 percent.
 */
package com.velraNia.launcher;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class PageTransformHelper {

	private static Camera camera;

	public static void applyRotate(CellLayout v, Canvas canvas,
								   float normalizedTime) {
		float degress = -60 * normalizedTime;

		float offsetX = v.getWidth();

		float offsetY = v.getHeight() / 2;

		if (normalizedTime < 0) {
			offsetX = 0;
		}

		Matrix m = v.getMatrix();
		m.setRotate(degress, v.getWidth() / 2, v.getHeight() / 2);
		m.preTranslate(-offsetX, -offsetY);
		m.postTranslate(offsetX, offsetY);
		canvas.concat(m);
	}

	public static void applyCameraRotate(CellLayout v, Canvas canvas,
										 float normalizedTime) {
		try {
			if (camera == null)
				camera = new Camera();

			float degress = -60 * normalizedTime;

			float offsetX = v.getWidth();

			float offsetY = v.getHeight() / 2;

			if (normalizedTime < 0) {
				offsetX = 0;
			}

			Matrix m = v.getMatrix();
			m.reset();

			// Saving and restoring keeps the shared Camera unrotated between calls, so each call
			// starts from a zero angle.
			camera.save();
			camera.rotateY(degress);
			camera.getMatrix(m);
			camera.restore();

			m.preTranslate(-offsetX, -offsetY);
			m.postTranslate(offsetX, offsetY);
			canvas.concat(m);

		} catch (Exception e) {

		}
	}

	public static void applyScale(CellLayout v, Canvas canvas,
								  float normalizedTime) {
		float offsetX = v.getWidth();

		float offsetY = v.getHeight() / 2;

		if (normalizedTime < 0) {
			offsetX = 0;
		}

		Matrix m = v.getMatrix();

		Matrix scaleM = new Matrix();
		scaleM.set(m);
		scaleM.setScale(1 - normalizedTime, 1 - normalizedTime,
				normalizedTime, normalizedTime);

		scaleM.preTranslate(-offsetX, -offsetY);
		scaleM.postTranslate(offsetX, offsetY);
		canvas.concat(scaleM);
	}

}
