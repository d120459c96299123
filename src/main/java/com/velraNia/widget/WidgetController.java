/*
 * Abstract widget controller whose subclasses attach to a Context in bind and refresh in reload.
 */
package com.velraNia.widget;

import android.content.Context;

import com.velraNia.SafeUnregisterAdapter;

/**
 * 桌面小工具控制接口
 */
public abstract class WidgetController extends SafeUnregisterAdapter {

    public abstract void bind(Context context);

    public abstract void reload();
}
