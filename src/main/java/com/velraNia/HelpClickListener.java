/*
 * Shows the DesktopIconHelp string resource through Setting.showMessage on each click of the
 * button it is attached to, the editor's help button.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class HelpClickListener
implements android.view.View.OnClickListener
{
	final Context context;
	final DesktopIconEditor host;

	HelpClickListener(DesktopIconEditor host, Context context)
	{
		this.host = host;
		this.context = context;
	}

	public void onClick(View v)
	{
		Setting.showMessage(context, context.getString(R.string.DesktopIconHelp));
	}
}
