/*
 * Holds the tapped cell's color as the pending choice and redraws the grid so the highlight moves;
 * nothing is saved until confirm.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener
        implements AdapterView.OnItemClickListener
{
    final FontSettingView owner;

    ColorItemClickListener(FontSettingView owner)
    {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        owner.selectedColor = owner.colorList.get(position);
        owner.colorAdapter.notifyDataSetChanged();
    }
}
