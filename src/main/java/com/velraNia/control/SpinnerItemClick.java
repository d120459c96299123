/*
 * Item-click handler that copies the chosen string into the owner's search box. position indexes
 * the array directly, so the array must list items in the adapter's order.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClick implements AdapterView.OnItemClickListener {
    final String[] items;
    final AppSearchBar owner;

    SpinnerItemClick(AppSearchBar owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.searchBox.setText(items[position]);
    }

}
