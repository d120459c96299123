/*
 * Hands each click to Setting.closeWindow with the stored context and the clicked view; the
 * ValidationView constructor takes that view's context and leaves host null.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class CancelClickListener
implements android.view.View.OnClickListener
{
	final Context context;
	final DesktopIconEditor host;

	CancelClickListener(DesktopIconEditor host, Context context)
	{
		this.host = host;
		this.context = context;
	}

	CancelClickListener(ValidationView view)
	{
		this(null, view.context);
	}

	public void onClick(View v)
	{
		Setting.closeWindow(context, v);
	}
}
