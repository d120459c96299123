/*
 * Shows keyboard profiles by config name with a single selection that toggles. Each row's text
 * view keeps its position in its tag; a click selects that row or, if it is already selected,
 * clears it, and the listener hears about either case. Selection state lives in three fields
 * shared by all rows, and notifyDataSetChanged makes convert repaint the highlights.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;

public class SaveConfigAdapter extends BaseListAdapter<KeyboardProfile> {
    ConfigNameListener listener;
    int selectedPosition = -1;
    /**
     * Starts at -2 so it never equals a row position before the first click.
     */
    int lastPosition = -2;
    boolean hasSelection = false;

    public SaveConfigAdapter(Context context, ConfigNameListener listener) {
        super(context, R.layout.dl_gkeyboard_saveconfig_classify_item);
        this.listener = listener;

    }

    @Override
    public void convert(ViewHolder holder, final KeyboardProfile info, final int position) {
        final TextView textView = holder.getTextView(R.id.dl_gkeyboard_savenconfig_clissify_name);
        textView.setText(info.getConfigName());
        textView.setTag(position);
        // Selected rows alternate between two highlight backgrounds by parity; unselected odd rows
        // get a striped background and even rows a transparent one.
        if (position == selectedPosition && hasSelection) {
            if (selectedPosition % 2 == 0) {
                textView.setBackgroundResource(R.mipmap.dl_keyboard_saveconfig_selected_bg);
            } else {
                textView.setBackgroundResource(R.drawable.dl_shape_saveconfig_selected_bg1);
            }

            textView.setTextColor(Color.parseColor("#fff559"));
        } else {
            if (position % 2 == 1) {
                textView.setBackgroundResource(R.mipmap.dl_keyboard_saveconfig_bg1);
            } else {
                textView.setBackgroundColor(0x00000000);
            }
            textView.setTextColor(Color.parseColor("#00d7b1"));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: clicking row 2 twice; the second click matches lastPosition with
                // hasSelection true, so the listener gets empty names and -1; a third click
                // selects row 2 again.
                selectedPosition = (int) textView.getTag();
                // clicking the selected item again clears the selection
                if (selectedPosition == lastPosition && hasSelection) {

                    listener.onConfigNameClicked("", "", -1);
                    hasSelection = false;
                } else {
                    listener.onConfigNameClicked(info.getConfigName(), info.getClassifyName(), selectedPosition);
                    hasSelection = true;
                }
                notifyDataSetChanged();
                lastPosition = selectedPosition;

            }
        });
    }

    public interface ConfigNameListener {
        void onConfigNameClicked(String configName, String classifyName, int selectedPosition);
    }
}
