/*
 * Shows the same mode-selected function names through the BaseQuickAdapter base, which binds each
 * row by calling convert. setDatas loads the names for the current mode into items and hands that
 * list to setNewData. convert then casts each item to KeyFuncItem and writes its name into the
 * row's text view. The mode must be set before setDatas for the right array to load.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lornelia.base.widget.recyclerview.BaseQuickAdapter;
import com.lornelia.base.widget.recyclerview.BaseViewHolder;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyFuncItem;

import java.util.ArrayList;
import java.util.List;

public class GameKeyFuncAdapter1 extends BaseQuickAdapter {

    private int functionMode;
    private List<KeyFuncItem> items = new ArrayList<>();
    private String[] funcNames;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw base type passes items as Object; the items that setDatas adds are KeyFuncItem
        // objects.
        KeyFuncItem keyFunItem = (KeyFuncItem) item;
        bindFuncName(helper,keyFunItem);
    }
    public GameKeyFuncAdapter1(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    public void setDatas(Context context){
        //根据模式设置对应的功能项：0 为鼠标，1 为摇杆
        if (functionMode == 0){
            funcNames = context.getResources().getStringArray(R.array.dl_custom_game_keyboard_func_mouse);
        }else if (functionMode == 1){
            funcNames = context.getResources().getStringArray(R.array.dl_custom_game_keyboard_func_rocker);
        }
        items.clear();
        for (String s:funcNames){
            items.add(new KeyFuncItem(s));
        }
        // The same items list is passed on every call, after being cleared and refilled.
        setNewData(items);
    }

    protected void bindFuncName(BaseViewHolder viewHolder, KeyFuncItem item) {
        viewHolder.setText(R.id.dl_custom_game_keyfunc_name, item.getName());
    }
    public int getFuncMode() {
        return functionMode;
    }

    public void setFounctionMode(int functionMode) {
        this.functionMode = functionMode;
    }
}
