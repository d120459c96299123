/*
 * Routes a menu operation for one favorite to the edit window: operations containing "delete"
 * remove it, and those containing "modify" edit it.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class FavEventListener extends EventPool.EventListener
{
    final IEFavEditWnd wnd;
    final IEFavEditWnd.FavInfo info;

    FavEventListener(IEFavEditWnd favEditWnd, EventPool pool, IEFavEditWnd.FavInfo info)
    {
        pool.super();
        this.wnd = favEditWnd;
        this.info = info;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event)
    {
        String operate = event.getOperate().toString();
        // These are substring tests checked in order, so an operation containing both words is
        // treated as a delete.
        if (operate.contains("delete"))
        { //删除 收藏
            wnd.removeFavorite(info);
        }
        else if (operate.contains("modify"))
        { //修改 收藏程序名称
            wnd.editFavorite(info);
        }
    }
}
