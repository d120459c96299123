/*
 * Adds nothing to ChannelWindow: the constructor passes the context and absolute-layout position
 * straight to the superclass.
 */
package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.mobilecircle.ChannelWindow;

// The news channel order window as the launcher and its menus open it: the circle's ChannelWindow.
public class NewsOrderSettingView extends ChannelWindow {
    public NewsOrderSettingView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context, params);
    }
}
