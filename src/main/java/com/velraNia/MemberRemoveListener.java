/*
 * Drops a member from the pending list when its row is tapped.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

class MemberRemoveListener implements AdapterView.OnItemClickListener {
    final AddMemberView host;

    MemberRemoveListener(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes members directly, because memberAdapter shows that same
        // list.
        this.host.members.remove(position);
        this.host.memberAdapter.setItems(this.host.members);
    }
}
