/*
 * Page transition effects for a PagedView. Each effect subclass overrides transformPage, which
 * walks every page, asks the view for that page's scroll progress relative to the given page, and
 * adjusts only pages whose progress lies strictly between -1 and 1. Most effects delegate the
 * drawing to CellLayout.applyTransitionEffect with an effect code. CubeEffect sets view rotation,
 * scale and translation itself, and FadeEffect sets alpha.
 */
package com.velraNia.launcher;

import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class PageTransitions {

    public static class TransitionEffect {
        int type;
        String name;
        String label;

        public TransitionEffect(int type, String name, String label) {
            this.type = type;
            this.name = name;
            this.label = label;
        }

        /**
         * The base implementation does nothing; FadeEffect calls it before applying its own alpha.
         */
        void transformPage(PagedView v, int page) {
        }
    }

    public static class ZoomEffect extends PageTransitions.TransitionEffect {
        public ZoomEffect(int type, String name, String label) {
            super(type, name, label);
        }

        @Override
        void transformPage(PagedView v, int page) {
            View inner;
            for (int i = 0; i < v.getChildCount(); i++) {
                inner = v.getPageAt(i);
                if (inner != null) {
                    float r = v.getScrollProgress(page, inner, i);
                    if (r > -1 && r < 1) {
                        ((CellLayout) inner).applyTransitionEffect(0, r, i);
                        inner.invalidate();
                    }
                }
            }
        }
    }

    public static class CubeEffect extends PageTransitions.TransitionEffect {
        /**
         * Multiplied by the view's density to set the camera distance for the 3D rotation.
         */
        private static float scaleFactor = 6500;
        private static float pivotFactor = 0.5f;

        public CubeEffect(int type, String name, String label) {
            super(type, name, label);
        }

        @Override
        @TargetApi(12)
        void transformPage(PagedView v, int page) {
            for (int i = 0; i < v.getChildCount(); i++) {
                View inner = v.getPageAt(i);
                if (inner != null) {
                    float rotation = 0.0f;
                    float translationX = 0.0f;
                    float alpha = 1.0f;
                    float scale = 1.0f;
                    float pivotX;
                    float pivotY = (float) inner.getMeasuredHeight() / 2;
                    float r = v.getScrollProgress(page, inner, i);
                    if (r > -1 && r < 1) {
                        ((CellLayout) (inner)).applyTransitionEffect(-1, r, i);
                        inner.invalidate();

                        // Example: r = 0.5 gives rotation -90, translationX = 0.5 * width and
                        // scale 0.5 + 0.5 * 0.5 = 0.75. r = -0.5 gives f = 0.5, rotation 90,
                        // translationX = -0.5 * width and the same 0.75 scale.
                        if (r > 0) {
                            rotation = (-180f * r);
                            translationX = ((float) inner.getMeasuredWidth() * r);
                            scale = (1 - r) + pivotFactor * r;
                        } else {
                            float f = (1 - Math.abs(r));
                            rotation = (180f - f * 180f);
                            translationX = (-inner.getMeasuredWidth() + (float) inner.getMeasuredWidth() * f);
                            f = Math.abs(r);
                            scale = (1 - f) + pivotFactor * f;
                        }
                        pivotX = (float) inner.getMeasuredWidth() / 2;
                        pivotY = (float) inner.getMeasuredHeight() / 2;
                        inner.setCameraDistance(scaleFactor * v.density);
                        // Pages turned past 90 degrees face away and are hidden
                        alpha = (rotation >= -90) && (rotation <= 90) ? 1 : 0;
                    } else {
                        // Pages outside the range keep the defaults above: no rotation, no
                        // translation, scale 1 and alpha 1. This resets anything a previous frame
                        // applied.
                        pivotX = (float) inner.getMeasuredWidth() / 2;
                    }
                    inner.setScaleX(scale);
                    inner.setScaleY(scale);
                    inner.setAlpha(alpha);
                    inner.setRotationY(rotation);
                    inner.setPivotX(pivotX);
                    inner.setPivotY(pivotY);
                    inner.setTranslationX(translationX);
                }
            }
        }
    }

    public static class SpiralEffect extends PageTransitions.TransitionEffect {
        private LinearInterpolator interpolator = new LinearInterpolator();
        Workspace.DepthTransform mTransform = new Workspace.DepthTransform(0.5f);
        final double radians60 = Math.toRadians(60);

        public SpiralEffect(int type, String name, String label) {
            super(type, name, label);
        }

        @Override
        void transformPage(PagedView v, int page) {
            for (int i = 0; i < v.getChildCount(); i++) {
                View inner = v.getPageAt(i);
                if (inner != null) {
                    float r = v.getScrollProgress(page, inner, i);
                    // Unlike the other effects, a page at exactly zero progress is skipped, so a
                    // settled page is not passed to applyTransitionEffect.
                    if (r > -1 && r < 1 && r != 0) {
                        ((CellLayout) (inner)).applyTransitionEffect(3, r, i);
                        inner.invalidate();
                    }
                }
            }
        }


    }

    public static class StackEffect extends PageTransitions.TransitionEffect {

        public StackEffect(int type, String name, String label) {
            super(type, name, label);
        }

        @Override
        void transformPage(PagedView v, int page) {
            for (int i = 0; i < v.getChildCount(); i++) {
                View inner = v.getPageAt(i);
                if (inner != null) {
                    float r = v.getScrollProgress(page, inner, i);
                    if (r > -1 && r < 1) {
                        ((CellLayout) (inner)).applyTransitionEffect(2, r, -1);
                        inner.invalidate();
                    }
                }
            }
        }
    }

    public static class FadeEffect extends PageTransitions.TransitionEffect {
        private LinearInterpolator interpolator = new LinearInterpolator();

        public FadeEffect(int type, String name, String label) {
            super(type, name, label);
        }

        @Override
        void transformPage(PagedView v, int page) {
            super.transformPage(v, page);
            for (int i = 0; i < v.getChildCount(); i++) {
                View inner = v.getPageAt(i);
                if (inner != null) {
                    float r = v.getScrollProgress(page, inner, i);
                    // A linear interpolator returns its input, so inside the range the alpha is 1
                    // - |r| (r = 0.25 gives 0.75). Outside the range the alpha is |r| itself.
                    if (r > -1 && r < 1)
                        r = 1 - Math.abs(r);
                    else
                        r = Math.abs(r);
                    inner.setAlpha(interpolator.getInterpolation(r));
                }
            }
        }
    }
}
