/*
 * Runs a new friend search with the window's current sex choice and keyword when Find is clicked.
 */
package com.velraNia;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final QqFriendSearchWnd owner;

    SearchClickListener(QqFriendSearchWnd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.searchFriends();
    }
}
