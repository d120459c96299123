package com.velraNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PinYinSideBar extends View {
    public PinYinSideBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
