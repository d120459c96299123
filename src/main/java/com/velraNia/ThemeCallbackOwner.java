/*
 * Result callback that ignores its result and has the panel reload its background, using the
 * context stored here.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class ThemeCallbackOwner
        implements ResultCallback2
{
    final QqMainPanel owner;
    final Context context;

    ThemeCallbackOwner(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onResult(Object result){
        owner.refreshBackground(context);
    }
}
