/*
 * Adapts pages written with lifecycle names to CircleItemView through default methods. A page
 * implements only the abstract methods and inherits the item calls.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * A circle page written with lifecycle names; it serves wherever a CircleItemView does (the item's
 * hide() is called when the page comes into view, remove() when it leaves, refresh() when it ends
 * and release() to reload it).
 */
public interface CirclePage extends CircleItemView {
    void onCreate();

    View getView();

    void setPageLayout(AbsoluteLayout.LayoutParams layoutParams);

    void onShow();

    void onHide();

    void onDestroy();

    void onRefresh();

    default void show2() {
        onCreate();
    }

    /**
     * Only forwards, so callers get whatever getView() returns, including before show2() has run
     * onCreate().
     */
    default View getView5() {
        return getView();
    }

    default void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        setPageLayout(params);
    }

    default void hide() {
        onShow();
    }

    default void remove() {
        onHide();
    }

    default void refresh() {
        onDestroy();
    }

    default void release() {
        onRefresh();
    }
}
