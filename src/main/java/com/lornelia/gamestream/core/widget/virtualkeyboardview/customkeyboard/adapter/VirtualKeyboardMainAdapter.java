/*
 * Drives a RecyclerView that shows either the built-in keyboard names from a string array or the
 * user's saved KeyboardProfile list, chosen through setData. convert marks the selected row as
 * pressed, and a click reports the row to the listener, then calls notifyDataSetChanged so the
 * pressed state moves.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;

import java.util.Arrays;
import java.util.List;

public class VirtualKeyboardMainAdapter extends RecyclerAdapter<Object> {
    private List<KeyboardProfile> configList;
    BaseListAdapter.OnItemClickListener clickListener;
    private final String[] showNames;
    private List<String> nameList;
    int selectedPosition = -1;

    public VirtualKeyboardMainAdapter(RecyclerView rv, BaseListAdapter.OnItemClickListener clickListener) {
        super(rv, R.layout.dl_select_virtualkeyboard_item);
        showNames = getContext().getResources().getStringArray(R.array.dl_virtual_keyboard_showname);
        this.clickListener = clickListener;
        nameList = Arrays.asList(showNames);
        configList = GSCache.getMyConfigList(RuntimeFlags.logTag);
    }

    /**
     * Type 0 shows the names; type 1 empties the previously held list and fetches the saved
     * configs again; any other type leaves the data as it is.
     */
    public void setData(int type) {
        if (type == 0) {

            setDatas(RecyclerAdapter.cast(nameList));
        } else if (type == 1) {
            if (configList != null) {
                configList.clear();
            }
            configList = GSCache.getMyConfigList(RuntimeFlags.logTag);
            setDatas(RecyclerAdapter.cast(configList));

        }

    }

    @Override
    public void convert(ViewHolder holder, Object item, final int position) {
        final TextView textView = holder.getTextView(R.id.dl_select_keyboard_item_text);
        // Items are either String names or KeyboardProfile objects, since one adapter serves both
        // modes.
        if (item instanceof String) {
            String itemName = (String) item;
            textView.setText(itemName);
        } else if (item instanceof KeyboardProfile) {
            KeyboardProfile configInfo = (KeyboardProfile) item;
            textView.setText(configInfo.getConfigName());
        }
        // The plain tag holds the position for the click handler and is set again on every bind.
        // setData does not reset selectedPosition, so the same index stays pressed after switching
        // modes.
        textView.setTag(position);
        if (position == selectedPosition) {
            textView.setPressed(true);
        } else {
            textView.setPressed(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (int) textView.getTag();
                // the tag is replaced by the clicked item before notifying the listener
                textView.setTag(item);
                clickListener.onClick(textView, selectedPosition);
                notifyDataSetChanged();
            }
        });


    }
}
