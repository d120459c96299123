/*
 * Receives commands from a favorites popup on a ToolMenuLayout and acts on the browser window that
 * is the toolbar's parent. Nothing runs unless the user is logged in; otherwise a login tip is
 * shown.
 */
package com.velraNia.control;

import com.velraNia.IEFavEditWnd;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.EventPool;

/**
 * 收藏事件处理器
 */
class FavoriteEventHandler extends EventPool.EventListener {
    final ToolMenuLayout toolbar;

    FavoriteEventHandler(ToolMenuLayout toolbar, EventPool pool) {
        // EventListener is an inner class of EventPool, so it must be built with the given pool as
        // its enclosing instance.
        pool.super();
        this.toolbar = toolbar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        
        if (!Setting.isLoggedIn()) {
            ToolHelper.showLoginTips(toolbar.context);
            return;
        }
        
        // The two named commands open dialogs; any other command is taken as a URL and opened in
        // the parent, which must be a WindowsIE.
        if (command.equals("AddtoFavorate")) {
            ((WindowsIE) toolbar.getParent()).showFavoriteTitleDialog();
        } else if (command.equals("favorite_btn_edit")) {
            IEFavEditWnd.showWindow(toolbar.context);
        } else {
            ((WindowsIE) toolbar.getParent()).openUrl(command);
        }
    }
}
