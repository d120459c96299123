/*
 * Hands each click on the side bar view's cancel button to Setting.closeWindow with the stored
 * context and the clicked view.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class SideBarCancelListener
implements android.view.View.OnClickListener
{
	final Context context;
	final SideBarSettingView host;

	SideBarCancelListener(SideBarSettingView host, Context context)
	{
		this.host = host;
		this.context = context;
	}

	public void onClick(View view)
	{
		Setting.closeWindow(context, view);
	}
}
