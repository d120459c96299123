/*
 * ArrayAdapter that renders each entry of the search center's hotKeywords list as a tappable text
 * row.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velraNia.R;

import java.util.List;

class KeywordListAdapter extends ArrayAdapter<String> {
    final NewSearchCenter searchCenter;

    KeywordListAdapter(NewSearchCenter center, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.searchCenter = center;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; a new row is inflated only when the list passes no view to reuse.
        if (convertView == null) {
            convertView = TextView.inflate(searchCenter.context, R.layout.search_layout_keyword, null);
        }
        TextView keyword = (TextView) convertView.findViewById(R.id.tv_key_word_net);
        // The text is read from searchCenter.hotKeywords by position, not from the adapter's own
        // objects list.
        keyword.setText(searchCenter.hotKeywords.get(position));
        // A new listener is set on every bind, so a recycled row always opens the keyword for its
        // current position.
        keyword.setOnClickListener(new KeywordClickListener(this, position));
        return convertView;
    }
}
