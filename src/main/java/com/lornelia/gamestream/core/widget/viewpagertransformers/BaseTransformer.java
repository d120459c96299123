/*
 * Declares only the hook that each pager animation subclass implements to move, fade or scale one
 * page view.
 */
package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.view.View;

// A page animation: position is the page's offset from the centre, in pages.
public abstract class BaseTransformer {
    protected abstract void transformPage(View view, float position);
}
