/*
 * Sends the picked members to the server when the confirm button is clicked.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.control.QqNetworkApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import java.util.Iterator;

class ConfirmClickListener2 implements View.OnClickListener {
    final AddMemberView host;

    ConfirmClickListener2(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onClick(View view) {
        String userIds = "";

        QQUserInfo user;
        // The update clause runs after each body step and joins the ids with commas. For users a
        // and b, userIds goes from "" to "a" to "a,b".
        for(Iterator iterator = this.host.members.iterator(); iterator.hasNext(); userIds = TextUtils.isEmpty(userIds)?user.getUserId():userIds + "," + user.getUserId()) {
            QQBaseInfo info = (QQBaseInfo)iterator.next();
            user = (QQUserInfo)info;
        }

        // With no members picked, nothing is shown or sent.
        if(!TextUtils.isEmpty(userIds)) {
            if(this.host.selectorHelper == null) {
                this.host.selectorHelper = new LoadingDialog2();
            }

            this.host.selectorHelper.show(this.host.context, true);
            QqNetworkApi.setMessageGag(this.host.context, userIds, this.host.roomId, "2", "", new AddMemberResultCallback(this));
        }

    }
}
