/*
 * Opens a three-entry popup menu when a song row is long-pressed and passes the choice to a
 * MenuActionHandler2 that holds the row view, the list and the position.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

/**
 * 列表长按菜单
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PlaylistView owner;
    final Context context;

    ItemLongClickListener(PlaylistView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Each entry joins a label to an action name after the colon; those names are the strings
        // MenuActionHandler2 compares.
        Object[] items = new Object[3];
        items[0] =context.getString(R.string.BtnSearchSongWord)+":SearchSongWord";
        items[1] =context.getString(R.string.BtnSearchSong)+"-:SearchSong";
        items[2] =context.getString(R.string.BtnPlay)+":PlaySong";
        PopupMenuPanel menu = new PopupMenuPanel(context, items);
        menu.setTag("MenuPanel_1");
        menu.setListener(new MenuActionHandler2(this, new EventPool(), view, parent, position));
        try{
        // With no Launcher instance, or on any exception while adding, the menu is simply not
        // shown.
        if(Launcher.getInstance(context)!=null){
            Launcher.getInstance(context).rootLayout.addView(menu);}
        }catch (Exception e){}
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
