/*
 * Back button handler of the explorer bar. It asks the parent MyComputer to go up one level and
 * does nothing while the bar has no parent.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MyComputer;

class NavBackListener implements View.OnClickListener {
    final ExplorerNavBar owner;

    NavBackListener(ExplorerNavBar navigationBar) {
        this.owner = navigationBar;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.getParent() != null) {
            ((MyComputer) this.owner.getParent()).goUp();
        }
    }
}
