/*
 * Checks the indicator whose id is 0, the first banner dot, when the delayed post from
 * refreshBanners runs.
 */
package com.velraNia.mobilecircle;

class SelectFirstIndicatorTask implements Runnable {
    final InviteApprenticeView owner;

    SelectFirstIndicatorTask(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void run() {
        owner.indicatorGroup.check(0);
    }
}
