/*
 * Opens the item menu for the favorite at the long-pressed position, reading it from the window's
 * adapter, and returns true to consume the press.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按监听
 */

class FavItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final  IEFavEditWnd wnd;
    FavItemLongClickListener(IEFavEditWnd wnd)
    {
        this.wnd=wnd;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        IEFavEditWnd.FavInfo fi = (IEFavEditWnd.FavInfo) wnd.adapter.getItem(position);
        wnd.showItemMenu(fi);
        return true;
    }
}
