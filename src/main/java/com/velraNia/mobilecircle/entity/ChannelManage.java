/*
 * Keeps the square's channel list on the device through one shared ChannelDao. Reads split the
 * stored rows by the selected column: "1" gives the user's channels and "0" the others, and each
 * row becomes a ChannelItem. Saves walk a list in order, stamp each item's list position as its
 * orderId and the matching selected flag, then hand it to the DAO.
 */
package com.velraNia.mobilecircle.entity;

import com.velraNia.mobilecircle.db.ChannelDao;
import com.velraNia.mobilecircle.db.ChannelDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The channels of the square stored on the device: the user's own (selected) and the others. */
public class ChannelManage {
    /**
     * Created on the first getManage call and returned by every later one.
     */
    private static ChannelManage instance;
    private final ChannelDao dao;

    private ChannelManage(ChannelDbHelper helper) {
        dao = new ChannelDao(helper.getContext());
    }

    /**
     * Synchronized so two threads cannot both build an instance. The helper is only read on the
     * first call; later calls return the same object whatever helper they pass.
     */
    public static synchronized ChannelManage getManage(ChannelDbHelper helper) {
        if (instance == null) {
            instance = new ChannelManage(helper);
        }
        return instance;
    }

    public List<ChannelItem> getUserChannel() {
        return channels("1");
    }

    public List<ChannelItem> getOtherChannel() {
        return channels("0");
    }

    private List<ChannelItem> channels(String selected) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        for (Map<String, String> row : dao.queryChannels("selected = ?", new String[]{selected})) {
            ChannelItem item = new ChannelItem();
            // An empty id text is read as 0, so parseLong does not fail on it.
            item.setId(Long.parseLong(row.get("id").isEmpty() ? "0" : row.get("id")));
            item.setName(row.get("name"));
            // Map keys are case sensitive: "Image" and "Code" must match the keys in the rows the
            // DAO returns, and a key that does not match yields null.
            item.setImage(row.get("Image"));
            item.setCode(row.get("Code"));
            item.setOrderId(Integer.parseInt(row.get("orderId").isEmpty() ? "0" : row.get("orderId")));
            // The flag comes from the query argument, not from the row, so it always matches the
            // filter used.
            item.setSelected(Integer.parseInt(selected));
            list.add(item);
        }
        return list;
    }

    public void deleteAllChannel() {
        dao.clearChannels();
    }

    public void saveUserChannel(List<ChannelItem> channels) {
        save(channels, 1);
    }

    public void saveOtherChannel(List<ChannelItem> channels) {
        save(channels, 0);
    }

    /**
     * Changes the caller's items in place. Saving [A, B, C] as user channels gives A, B and C
     * orderId 0, 1 and 2 and selected 1, and each item then goes to saveChannel.
     */
    private void save(List<ChannelItem> channels, int selected) {
        for (int i = 0; i < channels.size(); i++) {
            ChannelItem item = channels.get(i);
            item.setOrderId(i);
            item.setSelected(selected);
            dao.saveChannel(item);
        }
    }
}
