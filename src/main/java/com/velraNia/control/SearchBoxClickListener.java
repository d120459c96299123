/*
 * Handles taps on the panel's search input by opening ToolHelper's search center with the stored
 * context.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.mobilecircle.tool.ToolHelper;

class SearchBoxClickListener implements View.OnClickListener {
    final ShortcutPanel panel;
    final Context context;

    SearchBoxClickListener(ShortcutPanel panel, Context context) {

        this.panel = panel;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
                            ToolHelper.showSearchCenter(context);


    }
}
