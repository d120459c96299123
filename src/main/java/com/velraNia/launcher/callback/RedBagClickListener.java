/*
 * A tap builds a RedBagDetailView for the stored id using the Launcher's window parameters, then
 * opens it as a window named "QQRedbagDetail" and titled from the qq_redbag_detail string. Nothing
 * happens when the context has no Launcher.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.R;
import com.velraNia.RedBagDetailView;
import com.velraNia.launcher.Launcher;

// Opens the detail window of the red packet a chat message carries.
class RedBagClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String redBagId;

    RedBagClickListener(ChatMsgAdapter owner, String redBagId) {
        this.owner = owner;
        this.redBagId = redBagId;
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(owner.context);
        if (launcher != null) {
            launcher.openWindow(new RedBagDetailView(owner.context, launcher.getWindowParams(), redBagId),
                    "QQRedbagDetail", owner.context.getString(R.string.qq_redbag_detail), "");
        }
    }
}
