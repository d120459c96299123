/*
 * Click handler that flips the static alert flag on QqMainPanel, stores it as
 * "IsAlertGroupMessage", and updates the chat button icon and a toast to match the new value.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.ixrinix.Setting;

class GroupMessageToggleListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    GroupMessageToggleListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        QqMainPanel.alertGroupMessage = !QqMainPanel.alertGroupMessage;
        Setting.setBooleanConfig(context, "IsAlertGroupMessage", QqMainPanel.alertGroupMessage);
        owner.chatButton.setImage(context, QqMainPanel.alertGroupMessage ? R.drawable.qqchatmes : R.drawable.qqchatmes1);
        Setting.showToast(context, QqMainPanel.alertGroupMessage ? context.getString(R.string.ex_qq_yq_msg_enable) : context.getString(R.string.ex_qq_yq_msg_disable));
        // The flag is saved first; then enabling calls the owner's onShow and disabling calls
        // onHide.
        if (QqMainPanel.alertGroupMessage) {
            owner.onShow();
        } else {
            owner.onHide();
        }
    }
}
