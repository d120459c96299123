/*
 * Handles a tap on a top-level city cell by rebuilding the second grid from that entry's XML child
 * nodes. It resets the owner's labels, clears and refills the owner's childItems list, and then
 * gives childGrid a fresh CityAdapter over that list.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final WeatherCityView owner;
	final Context context;

	CityItemClickListener(WeatherCityView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<?, ?> item = (HashMap<?, ?>) parent.getItemAtPosition(position);
		if (item != null) {
			if (item.get("Name") != null)
				owner.tipsView.setText(context.getString(R.string.SelectCityTips) + " (" + item.get("Name").toString() + ")");
			owner.confirmView.setText(context.getString(R.string.ConfirmSelectCity));
			owner.countView.setText(context.getString(R.string.ConfirmSelectCount));
			// An entry without a "NodeList" leaves the second grid as it was; only the labels
			// change.
			if (item.get("NodeList") != null) {
				NodeList nodeList = (NodeList) item.get("NodeList");
				owner.childItems.clear();
				if (nodeList != null)
					for (int i = 0; i < nodeList.getLength(); i++)
						if (nodeList.item(i) != null && nodeList.item(i).getAttributes() != null) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("Name", nodeList.item(i).getAttributes().getNamedItem("v").getNodeValue());
							// A missing "u" attribute is stored as an empty string rather than
							// null.
							map.put("Url", nodeList.item(i).getAttributes().getNamedItem("u") == null ? "" : nodeList.item(i).getAttributes().getNamedItem("u").getNodeValue());
							map.put("NodeList", nodeList.item(i).getChildNodes());
							owner.childItems.add(map);
						}
				owner.childGrid.setAdapter(owner.new CityAdapter(context, owner.childItems));
			}
		}
	}
}
