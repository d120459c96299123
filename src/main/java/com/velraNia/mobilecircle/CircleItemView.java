package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Contract for a circle list item placed in an AbsoluteLayout: it covers showing, hiding,
 * removing, refreshing and releasing the item.
 */
public interface CircleItemView {
    View getView();

    void applyLayoutParams(AbsoluteLayout.LayoutParams params);

    void show();

    void hide();

    void remove();

    void refresh();

    void release();
}
