/*
 * Fills the city dialog's second grid when a row in the first list is tapped. The tapped row is a
 * map with Name, Url and NodeList keys. The dialog's pendingItems is cleared, then refilled with
 * one map per child node. It is then bound to countGrid through a new CityAdapter.
 * Setting.leafCitiesOnly decides whether the parent row is also offered as a choice.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

class CityListClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final WeatherCityView dialog;

    CityListClickListener(WeatherCityView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows must be HashMaps; any other item type makes this cast throw ClassCastException.
        HashMap hashMap = (HashMap) parent.getItemAtPosition(position);
        if (hashMap != null && this.dialog.pendingItems != null) {
            if (hashMap.get("Name") != null) {
                this.dialog.confirmView.setText(this.context.getString(R.string.ConfirmSelectCity) + " (" + hashMap.get("Name").toString() + ")");
            }
            this.dialog.countView.setText(this.context.getString(R.string.ConfirmSelectCount));
            if (hashMap.get("NodeList") != null) {
                NodeList nodeList = (NodeList) hashMap.get("NodeList");
                this.dialog.pendingItems.clear();
                if (nodeList != null) {
                    // When leafCitiesOnly is off, the parent is listed first with a null NodeList
                    // so it can be picked itself; e.g. 3 children give 4 entries, against 3 with
                    // the setting on.
                    if (!Setting.leafCitiesOnly) {
                        Map node = new HashMap();
                        node.put("Name", hashMap.get("Name"));
                        node.put("Url", hashMap.get("Url"));
                        node.put("NodeList", null);
                        this.dialog.pendingItems.add(node);
                    }
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (!(nodeList.item(i) == null || nodeList.item(i).getAttributes() == null)) {
                            Map childMap = new HashMap();
                            // Each child element must carry a v attribute, which gives its name; u
                            // gives its URL, or an empty string when u is absent.
                            childMap.put("Name", nodeList.item(i).getAttributes().getNamedItem("v").getNodeValue());
                            childMap.put("Url", nodeList.item(i).getAttributes().getNamedItem("u") == null ? "" : nodeList.item(i).getAttributes().getNamedItem("u").getNodeValue());
                            childMap.put("NodeList", nodeList.item(i).getAttributes().getNamedItem("u") == null ? "" : nodeList.item(i).getAttributes().getNamedItem("u").getNodeValue());
                            this.dialog.pendingItems.add(childMap);
                        }
                    }
                    // A parent with no children is still listed once under leafCitiesOnly, so with
                    // 0 children the grid shows exactly one entry whichever way the setting is.
                    if (nodeList.getLength() == 0 && Setting.leafCitiesOnly) {
                        Map node = new HashMap();
                        node.put("Name", hashMap.get("Name").toString());
                        node.put("Url", hashMap.get("Url"));
                        node.put("NodeList", "");
                        this.dialog.pendingItems.add(node);
                    }
                    // A new adapter is built on every tap, over the same shared pendingItems list.
                    this.dialog.countGrid.setAdapter(this.dialog.new CityAdapter(this.context, this.dialog.pendingItems));
                }
            }
        }
    }
}
