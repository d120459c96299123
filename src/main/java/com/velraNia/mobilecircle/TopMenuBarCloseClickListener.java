/*
 * On click, calls TaoBaoTopMenuBar.showCart with the owner's context. The owner is used for
 * nothing but that context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TaoBaoTopMenuBar;

class TopMenuBarCloseClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    TopMenuBarCloseClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        TaoBaoTopMenuBar.showCart(owner.context);
    }
}
