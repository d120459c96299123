/*
 * Backs a list of ShortcutInfo rows for one ThemeItem group, drawing each row as a TextView with
 * the app's icon above its title. commitChanges and notifyChanged both just call
 * notifyDataSetChanged.
 */
package com.velraNia.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.launcher.callback.ThemeItem;

import java.util.ArrayList;

// The installed apps for the app list; the loader fills it in batches (addShortcut, then commitChanges).
public class ItemAdapter extends ArrayAdapter<ShortcutInfo> {
    private final ThemeItem theme;

    public ItemAdapter(Launcher launcher, ArrayList<ShortcutInfo> items, ThemeItem theme) {
        super(launcher, 0, items);
        this.theme = theme;
    }

    /** The app group this list is shown for. */
    public ThemeItem getTheme() {
        return theme;
    }

    public void addShortcut(ShortcutInfo item) {
        add(item);
    }

    public void commitChanges() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        ShortcutInfo item = getItem(position);
        view.setText(item.title);
        if (item.icon != null) {
            // The size comes from the shared icon cache, so every row draws its icon at one size.
            // For example, a size of 96 sets the bounds to 0,0,96,96. A size of zero or less falls
            // back to the drawable's intrinsic bounds.
            int size = ImageCacheManager.getInstance().getIconCache().getIconSize();
            if (size > 0) {
                item.icon.setBounds(0, 0, size, size);
                // setCompoundDrawables uses the bounds set just above, and the top slot puts the
                // icon over the title.
                view.setCompoundDrawables(null, item.icon, null, null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            }
        }
        // The tag carries the ShortcutInfo, so code holding only the view can read its item.
        view.setTag(item);
        return view;
    }
}
