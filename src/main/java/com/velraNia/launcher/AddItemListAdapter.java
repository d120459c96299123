/*
 * Supplies a fixed list of five entries to a list view. Each entry pairs a label string with an
 * icon drawable, and all five are read from resources once, in the constructor. Each row is a
 * TextView inflated from a layout, or the recycled convertView when one is passed in. getItem
 * returns the entry and getItemId returns the position. The launcher's typeface, when not null, is
 * applied to every row.
 */
package com.velraNia.launcher;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;

import java.util.ArrayList;

class AddItemListAdapter extends SafeUnregisterAdapter {
    private final ArrayList<AddItemEntry> items = new ArrayList<com.velraNia.launcher.AddItemListAdapter.AddItemEntry>();
    private final LayoutInflater inflater;

    private Typeface typeface = null;

    AddItemListAdapter(Launcher launcher) {
        typeface = launcher.getTypeface();
        this.inflater = (LayoutInflater) launcher.getSystemService(launcher.LAYOUT_INFLATER_SERVICE);

        Resources res = launcher.getResources();

        items.add(new AddItemEntry(res, R.string.group_shortcuts,
                R.drawable.ic_launcher_shortcut, 0));
        items.add(new AddItemEntry(res, R.string.pref_label_shirtcuts,
                R.drawable.ic_launcher_shortcut, 1));
        items.add(new AddItemEntry(res, R.string.group_widgets,
                R.drawable.ic_launcher_appwidget, 2));
        items.add(new AddItemEntry(res, R.string.group_live_folders,
                R.drawable.ic_launcher_add_folder, 3));
        items.add(new AddItemEntry(res, R.string.group_wallpapers,
                R.drawable.ic_launcher_wallpaper, 4));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions outside 0 to 4 make ArrayList.get throw IndexOutOfBoundsException.
        AddItemEntry item = (AddItemEntry) getItem(position);

        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.add_list_item, parent, false);
        } else {
            view = convertView;
        }
        // The cast requires the root of the add_list_item layout to be a TextView.
        TextView helpText = (TextView) view;
        // The entry is stored as the tag, so any code holding the row view can read its entry
        // back.
        helpText.setTag(item);
        helpText.setText(item.label);

        // Puts the icon on the left only; a null icon leaves the row without a drawable.
        helpText.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null,
                null);

        if (typeface != null) {
            helpText.setTypeface(typeface);
        }
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class AddItemEntry {
        public final CharSequence label;
        public final Drawable icon;

        /**
         * The last argument is never read, and an icon id of -1 gives a null icon.
         */
        public AddItemEntry(Resources res, int label, int icon, int dummy) {
            this.label = res.getString(label);
            if (icon != -1) {
                this.icon = res.getDrawable(icon);
            } else {
                this.icon = null;
            }
        }
    }
}
