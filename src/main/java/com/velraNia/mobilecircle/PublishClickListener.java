/*
 * Opens PublishView, with false as its third argument, in a window titled publish_dynamic, or
 * shows the login tips when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PublishClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    PublishClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The login check runs first, so the Launcher lookup happens only after it passes, and a
        // null Launcher means nothing opens.
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(this.owner.context);
        } else if (Launcher.getLauncher(this.owner.context) != null) {
            Launcher.getLauncher(this.owner.context).openWindow(new PublishView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), false), "PublishViewControl", this.owner.context.getString(R.string.publish_dynamic), "");
        }
    }
}
