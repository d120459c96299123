/*
 * A list of recent conversations, shown as a tile. The rows mirror the launcher panel's
 * recentList. onShown copies that list into the adapter, and a sticky EventBus string can remove
 * one group from it. A tap opens a chat, and a long press opens a delete menu whose handler
 * deletes messages and calls onShown again. Registering with EventBus in the constructor means
 * release must be called to unregister.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.control.EventPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListView extends BaseTileView {
    /**
     * Null until the first onShown; it is created there along with the click listeners.
     */
    RoomListAdapter adapter;
    ListView listView;

    /**
     * Adapter over a private copy of the conversation entries. Rows are inflated once and reused
     * through RoomItemHolder.
     */
    class RoomListAdapter extends BaseAdapter {
        private Context context;
        /**
         * Holds copied references. Removing from the launcher's list does not change this list
         * until updateItems runs.
         */
        List<QQBaseInfo> items = new ArrayList<>();

        public RoomListAdapter(Context context) {
            this.context = context;
        }

        /**
         * When clearFirst is true the list is replaced instead of appended. A null list with
         * clearFirst true leaves the list empty.
         */
        public void updateItems(List<QQBaseInfo> list, boolean clearFirst) {
            if (clearFirst) {
                items.clear();
                // Notifying right after the clear makes the view show the empty list even when
                // list is null.
                notifyDataSetChanged();
            }
            if (list != null) {
                items.addAll(list);
                notifyDataSetChanged();
            }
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
            // The position is used as the id, so ids change as items shift.
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomItemHolder roomItemHolder;
            // The row is inflated and its text sizes set only on first creation; reused rows keep
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.qq_message_item, null);
                roomItemHolder = new RoomItemHolder();
                roomItemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                roomItemHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                roomItemHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                roomItemHolder.nearMsgView = (TextView) convertView.findViewById(R.id.tv_nearmsg);
                roomItemHolder.titleView.setTextSize(Setting.scaleTextSize(12));
                roomItemHolder.dateView.setTextSize(Setting.scaleTextSize(8));
                roomItemHolder.nearMsgView.setTextSize(Setting.scaleTextSize(10));
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                convertView.setTag(roomItemHolder);
            } else {
                roomItemHolder = (RoomItemHolder) convertView.getTag();
            }
            QQBaseInfo item = items.get(position);
            roomItemHolder.nearMsgView.setText(item.getNearMessage());
            roomItemHolder.titleView.setText(item.getTitle());
            roomItemHolder.dateView.setText(item.getDate());
            // Users get their icon loaded from its URL, with the default icon as placeholder and
            // error image. Other entries always show the group icon.
            if (item instanceof QQUserInfo) {
                GlideUtils.loadImageWithSize(context, ((QQUserInfo) item).getIconUrl(), R.drawable.icon, R.drawable.icon, roomItemHolder.iconView);
            } else {
                GlideUtils.loadResource(context, R.drawable.bg_group_default_icon, roomItemHolder.iconView);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so getView does not search for them on each bind.
     */
    private class RoomItemHolder {
        private ImageView iconView;
        public TextView nearMsgView;
        private TextView titleView;
        private TextView dateView;
    }

    public RoomListView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context5 = context;
        setLayoutParams(layoutParams);
        this.listView = (ListView) View.inflate(context, R.layout.list_view, null);
        // The inner list fills the tile, placed at its top-left corner.
        addView(this.listView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        setBackgroundColor(Color.WHITE);
        // Registering here makes sticky strings posted earlier arrive at once on message.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onShown() {
        // The first call wires up the adapter and listeners. Every call replaces the rows with the
        // current recent list.
        if (this.adapter == null) {
            this.adapter = new RoomListAdapter(this.context5);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new RoomItemClickListener(this));
            this.listView.setOnItemLongClickListener(new RoomItemLongClickListener(this));
        }
        this.adapter.updateItems(Launcher.getLauncher(this.context5).getQQPanel().recentList.getItems(), true);
    }

    @Override
    public void release() {
        // The check makes calling release more than once harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for String events. A message "getRoomList_42" removes the group
     * whose id is "42" from the recent list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void message(String event) {
        if (event.startsWith("getRoomList_")) {
            ArrayList<QQBaseInfo> rooms = Launcher.getLauncher(this.context5).getQQPanel().recentList.getItems();
            String replace = event.replace("getRoomList_", "");
            for (int i = 0; i < rooms.size(); i++) {
                QQBaseInfo item = rooms.get(i);
                // Only group entries match. A user entry with the same id is skipped.
                if ((item instanceof QQGroupListInfo) && item != null && item.getId() != null && item.getId().equals(replace)) {
                    rooms.remove(item);
                    if (this.adapter != null) {
                        this.adapter.updateItems(rooms, true);
                    }
                    Launcher.getLauncher(this.context5).getQQPanel().recentList.refresh();
                    // Returns after the first match, so the loop does not go on over the list it
                    // just changed.
                    return;
                }
            }
        }
    }

    void showDeleteMenu(QQBaseInfo item) {
        // Each entry pairs a label with an action name after the colon. "delete_conversation" is
        // the value ConversationDeleteHandler checks to also drop the entry.
        Object[] objArr = new Object[]{new StringBuilder().append(this.context5.getString(R.string.delete_message)).append(":delete_message").toString(), new StringBuilder().append(this.context5.getString(R.string.delete_conversation)).append(":delete_conversation").toString()};
        try {
            PopupMenuPanel popupMenuPanel = new PopupMenuPanel(this.context5, objArr);
            popupMenuPanel.setTag("MenuPanel_1");
            // Each menu gets a new EventPool and a handler bound to this item.
            popupMenuPanel.setListener(new ConversationDeleteHandler(this, Objects.requireNonNull(new EventPool()), item));
            // The menu is added only when a launcher exists.
            if (Launcher.getLauncher(this.context5) != null) {
                Launcher.getLauncher(this.context5).rootLayout.addView(popupMenuPanel);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        // Only the tile's own params change. The inner list keeps the size set in the constructor.
        setLayoutParams(layoutParams);
    }
}
