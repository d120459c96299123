/*
 * Hides the Search view held by the given listener when run, as posted by SearchStartListener.
 */
package com.velraNia.launcher;

class SearchHideRunnable
	implements Runnable
{
	final SearchStartListener listener;

	SearchHideRunnable(SearchStartListener listener)
	{
		this.listener = listener;
	}

	public void run()
	{
		listener.search.hide();
	}
}
