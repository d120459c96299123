/*
 * Loads the apprentice list when the second tab, position 1, is selected while the list is still
 * null or empty. Selecting the first tab, or returning to a filled list, sends no request.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.view.CommonTabScrollView;

class TabSelectListener implements CommonTabScrollView.TabSelectedListener {
    final InviteApprenticeView owner;

    TabSelectListener(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onTabSelected(int position) {
        if (position == 1) {
            if (owner.apprentices == null || owner.apprentices.size() == 0) {
                owner.loadApprentices();
            }
        }
    }

}
