/*
 * Shows the server's message records for the current account in a list, with a two-tab header as
 * the list's first row. Each tab keeps its own list, and the adapter always reads the list of
 * currentTab. Switching tabs therefore redraws the cached records at once and then asks
 * QqNetworkApi for fresh ones, which showMessages stores against a tab. A long press opens a popup
 * on the launcher desktop, and its choice leads to deleteMessages, which asks the server to delete
 * by partner.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.miraria.control.EventPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat records kept on the server, friends (tab 0) and rooms (tab 1), under a tab header; a
 * long press on a record offers to delete it or all records with that partner.
 */
public class QQMessagePanel extends BaseTileView {
    final Context context;
    /**
     * 0 or 1; it picks which list currentMessages and the adapter use, and which partner
     * deleteMessages sends.
     */
    int currentTab = 0;
    List<QQMsg> firstTabMessages = new ArrayList<>();
    List<QQMsg> secondTabMessages = new ArrayList<>();
    private final ListView listView;
    private final RecordAdapter adapter = new RecordAdapter();
    private final TextView[] tabs = new TextView[2];

    public QQMessagePanel(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        // The index of each title is its tab number, so my_friends is tab 0 and QQRooms is tab 1.
        int[] titles = {R.string.my_friends, R.string.QQRooms};
        for (int i = 0; i < 2; i++) {
            tabs[i] = new TextView(context);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTextSize(Setting.scaleTextSize(14));
            // The tag holds the tab's number, 0 or 1, on the view itself.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new MessageTabClickListener(this));
            // Width 0 with weight 1 splits the header evenly between the two tabs.
            header.addView(tabs[i], new LinearLayout.LayoutParams(0, Setting.listItemHeight, 1));
        }
        // A view added as a ListView header needs AbsListView layout params.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.listItemHeight));
        listView = new ListView(context);
        // The header takes list position 0, so positions the ListView reports are one above
        // RecordAdapter positions. It is also added before setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new MessageLongClickListener(this));
        addView(listView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
        // Colours the tabs and starts the first load; the list stays empty until records arrive.
        selectTab(0);
    }

    List<QQMsg> currentMessages() {
        return currentTab == 0 ? firstTabMessages : secondTabMessages;
    }

    void selectTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < 2; i++)
            tabs[i].setTextColor(i == tab ? Color.parseColor("#3399ff") : Color.GRAY);
        // Redraws before loading, so the new tab's cached records, possibly none, show until the
        // request answers.
        adapter.notifyDataSetChanged();
        loadMessages(tab);
    }

    void loadMessages(int tab) {
        // Each call starts a new request. The callback is built with the tab number, so its result
        // can be stored for that tab even if the user has switched since.
        QqNetworkApi.getMessageRecord(context, Setting.getUserInfo(context).UserName, tab, 0, "", 0, 50,
                new MessageRecordCallback(this, tab));
    }

    void showMessages(int tab, List<QQMsg> messages) {
        // Picks the list by the given tab, not by currentTab, so a late answer for a hidden tab
        // fills that tab's cache without changing the view.
        List<QQMsg> list = tab == 0 ? firstTabMessages : secondTabMessages;
        // Replaces the tab's list rather than adding to it, so an empty result empties the tab.
        list.clear();
        list.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    void showMessageMenu(Context context, QQMsg message) {
        // Each entry is a shown label, then a colon, then the action key the menu hands to its
        // listener.
        PopupMenuPanel menu = new PopupMenuPanel(context, new Object[]{
                context.getString(R.string.delete_message) + ":DeleteSelected",
                context.getString(R.string.clear_all) + ":DeleteAll"});
        menu.setTag("MenuPanel_1");
        // The listener carries the pressed message, so the chosen delete knows its record.
        menu.setListener(new DeleteMessageEvent(this, new EventPool(), message));
        // With no launcher for the context the menu is built but never shown.
        if (Launcher.getLauncher(context) != null)
            Launcher.getLauncher(context).desktopLayout.addView(menu);
    }

    /**
     * all 0 deletes the record, 1 every record with the same partner.
     */
    static void deleteMessages(QQMessagePanel panel, int all, QQMsg message) {
        // On the friends tab the partner is the sender, and on the rooms tab it is the room id. It
        // is read from currentTab when the delete starts.
        String partner = panel.currentTab == 0 ? message.getSender() : message.getGroupId();
        QqNetworkApi.deleteMessageRecord(panel.context, Setting.getUserInfo(panel.context).UserName, partner, all,
                new MessageDeleteCallback(panel, message));
    }

    /**
     * Reads through currentMessages on every call, so a tab switch only needs
     * notifyDataSetChanged.
     */
    class RecordAdapter extends BaseListAdapter {
        @Override
        public int getCount() {
            return currentMessages().size();
        }

        @Override
        public Object getItem(int position) {
            return currentMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QQMsg message = currentMessages().get(position);
            // Reuses the recycled view only when it is a TextView; otherwise it builds a new one.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setTextSize(Setting.scaleTextSize(13));
            text.setPadding(Setting.spacing, Setting.spacing, Setting.spacing, Setting.spacing);
            // Two lines: nickname and time separated by two spaces, then the message text.
            text.setText(message.getNickName() + "  " + message.getTime() + "\n" + message.getContent());
            return text;
        }
    }
}
