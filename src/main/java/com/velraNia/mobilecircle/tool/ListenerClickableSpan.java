/*
 * ClickableSpan that forwards clicks on its text to a wrapped View.OnClickListener. It can also be
 * attached directly as a listener, and a null listener makes onClick throw.
 */
package com.velraNia.mobilecircle.tool;

import android.text.style.ClickableSpan;
import android.view.View;

public class ListenerClickableSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ListenerClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View widget) {
        this.listener.onClick(widget);
    }
}
