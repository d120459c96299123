/*
 * Forwards a tap on a favorite row's menu icon to the adapter's result callback, passing that
 * row's favorite; nothing happens when no callback was given.
 */
package com.velraNia;

import android.view.View;

class FavItemClickListener implements View.OnClickListener
{
    final FavListAdapter adapter;
    final IEFavEditWnd.FavInfo info;

    FavItemClickListener(FavListAdapter adapter, IEFavEditWnd.FavInfo info)
    {
        this.adapter=adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.listener !=null)
        {
            adapter.listener.onResult(info);
        }
    }
}
