/*
 * Click handler that opens the cart through TaoBaoTopMenuBar's static showCart, using the host
 * bar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class HostActionClickListener implements View.OnClickListener {
    final TaoBaoTopMenuBar host;

    HostActionClickListener(TaoBaoTopMenuBar host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TaoBaoTopMenuBar.showCart(host.context);
    }
}
