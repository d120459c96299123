/*
 * Records a Buying_Members event with MobclickAgent and opens the upgrade center, doing nothing
 * when no Launcher is found for the panel's context; it has no login check.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.umeng.analytics.MobclickAgent;

class BuyMembersClickListener2 implements View.OnClickListener {
    final MobileCirclePanel owner;

    BuyMembersClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(this.owner.context) != null) {
            MobclickAgent.onEvent(this.owner.context, "Buying_Members");
            Launcher.getLauncher(this.owner.context).openUpgradeCenter(true, this.owner.context.getString(R.string.UpgradeCenter));
        }
    }
}
