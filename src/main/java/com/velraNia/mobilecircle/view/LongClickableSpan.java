package com.velraNia.mobilecircle.view;

import android.text.style.ClickableSpan;
import android.view.View;

/** A link span that also answers a long press (see TimedLinkMovementMethod). */
public abstract class LongClickableSpan extends ClickableSpan {

    public abstract void onLongClick(View widget);
}
