package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class QqListPanel extends AbsoluteLayout {
    public QqListPanel(Context context, AbsoluteLayout.LayoutParams params) { super(context); }
}
