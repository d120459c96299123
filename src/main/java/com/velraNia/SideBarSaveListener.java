/*
 * Runs SideBarSettingView.save on each click of the button it is attached to.
 */
package com.velraNia;

import android.view.View;

class SideBarSaveListener
implements android.view.View.OnClickListener
{
	final SideBarSettingView host;

	SideBarSaveListener(SideBarSettingView host)
	{
		this.host = host;
	}

	public void onClick(View view)
	{
		host.save();
	}
}
