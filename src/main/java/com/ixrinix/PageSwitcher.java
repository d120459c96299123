/*
 * Holds a page-selection entry point whose body does nothing.
 */
package com.ixrinix;

import android.content.Context;

public class PageSwitcher {
	public static void setPage(Context context, int page){
	}
}
