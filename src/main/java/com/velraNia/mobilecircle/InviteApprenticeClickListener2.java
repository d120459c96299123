/*
 * Click handler for the start button of InviteCodeView: it either shows the login dialog or opens
 * an InviteApprenticeView window through the Launcher.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class InviteApprenticeClickListener2 implements View.OnClickListener  {
        final Context context;
    final InviteCodeView inviteView;
        InviteApprenticeClickListener2(InviteCodeView inviteView, Context context){
            this.inviteView=inviteView;
            this.context = context;
        }
        @Override
        public void onClick(View view) {
            // Once the Setting check passes, the context must be a Launcher, or the casts below
            // throw ClassCastException; the new window is sized from the launcher's own window
            // params and titled with the Invite_apprentice string.
            if (!Setting.memberExpireDate()) {
                ToolHelper.showLoginDialog(context);
            } else
                ((Launcher) context).openWindow(new InviteApprenticeView(context, ((Launcher) context).getWindowParams()),
                        "InvitationApprenticeViewControl",
                        context.getString(R.string.Invite_apprentice), "");

        }
    }
