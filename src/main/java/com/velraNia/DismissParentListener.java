/*
 * Click handler that makes the clicked view's parent invisible and then has Setting close the
 * owning panel's window; the parent must be a View.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.ixrinix.Setting;

class DismissParentListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    DismissParentListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        ((View)view.getParent()).setVisibility(View.INVISIBLE);
        Setting.closeWindow(context, owner);
    }
}
