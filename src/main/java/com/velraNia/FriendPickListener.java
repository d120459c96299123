/*
 * Adds a friend picked in the group list to the pending members.
 */
package com.velraNia;

class FriendPickListener implements FriendListAdapter.FriendSelectListener {
    final AddMemberView host;

    FriendPickListener(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onFriendSelected(QQUserInfo friend) {
        // The contains check stops a friend from being added twice.
        if(!this.host.members.contains(friend)) {
            this.host.members.add(friend);
            this.host.memberAdapter.setItems(this.host.members);
        }

    }
}
