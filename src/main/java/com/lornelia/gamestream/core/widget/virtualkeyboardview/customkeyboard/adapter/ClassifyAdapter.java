/*
 * Lists the category names from a string array resource, one row each, and forwards row clicks to
 * the listener given to the constructor.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import java.util.Arrays;

public class ClassifyAdapter extends BaseListAdapter {
    private BaseListAdapter.OnItemClickListener listener;
    private String[] names;

    public ClassifyAdapter(Context context, BaseListAdapter.OnItemClickListener listener) {
        super(context, R.layout.dl_gkeyboard_saveconfig_classify_item);
        this.listener = listener;
        names = context.getResources().getStringArray(R.array.dl_gkeyboard_classifyname);
        setDatas(Arrays.asList(names));
    }


    @Override
    public void convert(ViewHolder holder, Object item, int position) {

        // Text comes from names by position rather than from item; the plain tag holds the name so
        // the listener can read it from the clicked view.
        final TextView textView = holder.getTextView(R.id.dl_gkeyboard_savenconfig_clissify_name);
        textView.setText(names[position]);
        textView.setTag(names[position]);
        holder.setOnClickListener(R.id.dl_gkeyboard_savenconfig_clissify_name, listener);
    }
}
