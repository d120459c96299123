/*
 * Click handler that asks the favorites edit window to add a favorite.
 */
package com.velraNia;

import android.view.View;

/**
 * 返回监听
 */

class FavBackClickListener implements View.OnClickListener
{
    final  IEFavEditWnd wnd;
    FavBackClickListener(IEFavEditWnd wnd)
    {
        this.wnd=wnd;
    }

    @Override
    public void onClick(View v)
    {
        wnd.addFavorite();
    }
}
