/*
 * On a tap, re-binds the owner's three app slots so they move on to the next three articles.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class RefreshClickListener implements  View.OnClickListener{
    final  InstallRedPacketView owner;

    RefreshClickListener(InstallRedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshApps();
    }
}
