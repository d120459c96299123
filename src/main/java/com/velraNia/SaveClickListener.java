/*
 * Forwards a click to the DesktopIconEditor given at construction by calling its save method.
 */
package com.velraNia;

import android.view.View;

/**
 * Runs the editor's save, which checks free space before writing.
 */
class SaveClickListener
implements android.view.View.OnClickListener
{
	final DesktopIconEditor host;

	SaveClickListener(DesktopIconEditor host)
	{
		this.host = host;
	}

	public void onClick(View view)
	{
		host.save();
	}
}
