/*
 * Jumps the app list to the section of a letter tapped in the letter grid.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

// A tap in the letter grid scrolls the app list to that letter's header and hides the grid.
class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final StartMenuView2 owner;
    final ArrayList<StartMenuView2.LetterItem> letters;
    final GridView grid;

    GroupItemClickListener(StartMenuView2 owner, ArrayList<StartMenuView2.LetterItem> letters, GridView grid) {
        this.owner = owner;
        this.letters = letters;
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StartMenuView2.LetterItem item = letters.get(position);
        // A letter that is not marked selected only closes the grid, without scrolling.
        if (item.selected) {
            // The first char of the label is passed as the section. A negative row means no app is
            // listed under that letter, and the list stays put.
            int row = owner.appAdapter.getPositionForSection(item.label.charAt(0));
            if (row >= 0) {
                owner.appsList.setSelection(row);
            }
        }
        // The grid is hidden on every tap, whether or not the list moved.
        owner.animateGrid(grid, false);
    }
}
