/*
 * Starts a recovery for the entry bound to a row by handing the entry and the holder's recover
 * button to RedBagRecoveryAdapter.recover. The entry is fixed when the listener is made at bind
 * time, while the button is read from the holder on each click.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.RedBagEntity;

class RecoverClickListener implements View.OnClickListener {
    final RedBagRecoveryAdapter adapter;
    final RedBagEntity entity;
    final RedBagRecoveryAdapter.RecoveryHolder holder;

    RecoverClickListener(RedBagRecoveryAdapter redBagRecoveryAdapter, RedBagEntity entity, RedBagRecoveryAdapter.RecoveryHolder holder) {
        this.adapter = redBagRecoveryAdapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.recover(entity, holder.recoverButton);
    }
}
