/*
 * Click handler for one attendee head in GroupHeadAdapter. It reads the attendee at its stored
 * position from the owner's sale detail. When that entry has a user name, it opens a
 * MobileCircleCardView for that user in a Launcher window.
 */
package com.velraNia.mobilecircle.adapter;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;

class AttendeeClickListener implements View.OnClickListener {
    final GroupHeadAdapter owner;
    final int position;

    AttendeeClickListener(GroupHeadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (owner.saleDetail.getAttendUserInfoList().get(position)!=null&&!TextUtils.isEmpty(owner.saleDetail.getAttendUserInfoList().get(position).getUserName())) {
            MobileCircleCardView mobileCircleCardView = new MobileCircleCardView(owner.context,  owner.saleDetail.getAttendUserInfoList().get(position).getUserName(), ((Launcher) owner.context).getWindowParams());
            Launcher.getLauncher(owner.context).openWindow(mobileCircleCardView, "FriendViewControl", owner.context.getString(R.string.personal_homepage), "");
        }
    }
}
