/*
 * Runnable posted 600 ms after an exchange reply reports a missing address; it opens the address
 * manager with the flag true, reaching the context through the callback's exchange view.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class DelayedAddressShowTask implements Runnable
        {
final ExchangeResultCallback2 owner;

DelayedAddressShowTask(ExchangeResultCallback2 owner) {
        this.owner = owner;
        }

@Override
public void run() {
        TopMenuActions.openAddressManager(owner.owner.context, true);
        }
        }
