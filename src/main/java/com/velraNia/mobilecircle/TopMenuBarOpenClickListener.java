/*
 * On click, calls TaoBaoTopMenuBar.showOrders with the owner's context. Nothing else is read from
 * the owner.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TaoBaoTopMenuBar;

class TopMenuBarOpenClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    TopMenuBarOpenClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        TaoBaoTopMenuBar.showOrders(owner.context);
    }
}
