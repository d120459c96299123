package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.view.View;

public class ParallaxPageTransformer extends BaseTransformer{

    private final int targetViewId;

    public ParallaxPageTransformer(int targetViewId){
        this.targetViewId = targetViewId;
    }

    @Override
    protected void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Off-screen pages only get their alpha reset; their child translation keeps its last
        // value.
        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1);
        } else if (position <= 1) {
            // [-1,1]
            view.findViewById(targetViewId).setTranslationX(-position * (pageWidth / 2)); //Half the normal speed
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1);
        }

    }
}
