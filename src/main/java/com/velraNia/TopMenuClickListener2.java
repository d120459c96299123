/*
 * Click handler that opens the mobile circle screen through TopMenuActions, passing the fixed
 * argument 1 and this listener's stored context.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class TopMenuClickListener2
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    TopMenuClickListener2(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        TopMenuActions.openMobileCircle(context, 1);
    }
}
