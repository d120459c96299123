/*
 * Vertical panel with a title TextView above a GridView whose adapter reads the items list. bind
 * sets the BaseInfo and title, setItems replaces the items and refreshes the grid, and a tap
 * starts the item's intent through the Launcher. setLauncher must be called before taps do
 * anything, and onClose drops the launcher and drag layer again.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

// An open folder: a page-sized panel over the desktop listing the folder's items.
public class Folder extends LinearLayout implements DragHost, AdapterView.OnItemClickListener {
    protected Launcher launcher;
    protected DragLayer dragLayer;
    protected BaseInfo info;
    protected final TextView title;
    protected final GridView content;
    /**
     * Backing list the adapter reads directly; change it only through setItems so the grid is
     * notified.
     */
    protected final ArrayList<ShortcutInfo> items = new ArrayList<>();

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        content = new GridView(context);
        content.setNumColumns(GridView.AUTO_FIT);
        content.setAdapter(new ItemsAdapter());
        content.setOnItemClickListener(this);
        addView(title);
        // Height 0 with weight 1 makes the grid take all the height the title leaves.
        addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    BaseInfo getInfo() {
        return info;
    }

    void bind(BaseInfo info) {
        this.info = info;
        title.setText(info.title);
    }

    void onOpen() {
        requestFocus();
    }

    void onClose() {
        // Clearing launcher turns later taps into no-ops through the check in onItemClick; a
        // reused folder needs setLauncher again.
        launcher = null;
        dragLayer = null;
    }

    protected void setItems(ArrayList<ShortcutInfo> list) {
        // Only the references are copied into this list, so later changes to the caller's list
        // reach the grid only through another setItems call.
        items.clear();
        items.addAll(list);
        ((BaseAdapter) content.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutInfo item = items.get(position);
        // Items without an intent, and taps after onClose, do nothing.
        if (launcher != null && item.intent != null) {
            launcher.startIntentOrPrompt(item.intent, view);
        }
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
    }

    private class ItemsAdapter extends BaseAdapter {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever setItems reorders the list.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a recycled TextView is reused; any other convertView is replaced by a new one.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            ShortcutInfo item = items.get(position);
            view.setText(item.title);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            view.setTag(item);
            return view;
        }
    }
}
