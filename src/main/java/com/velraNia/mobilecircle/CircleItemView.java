/*
 * Contract for views laid out in an AbsoluteLayout. Implementers supply getView5, show2, layout
 * params and the hide, remove, refresh and release steps.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AbsoluteLayout;

public interface CircleItemView {
    View getView5();

    default View getView() {
        return getView5();
    }

    void setLayoutParams2(AbsoluteLayout.LayoutParams params);

    void show2();

    default void show() {
        show2();
    }

    /**
     * show, prepare and initView all just call show2, so they behave the same unless an
     * implementer overrides them.
     */
    default void prepare() {
        show2();
    }

    default void initView() {
        show2();
    }

    void hide();

    void remove();

    void refresh();

    void release();
}
