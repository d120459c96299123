/*
 * Click handler for the address link of the gift exchange view; it opens the address manager with
 * the flag false, while the delayed task passes true.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class AddressClickListener implements View.OnClickListener
        {
final GiftsExchangeView owner;

AddressClickListener(GiftsExchangeView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        TopMenuActions.openAddressManager(owner.context, false);
        }
        }
