/*
 * Click handler that flips MenuController's static sound flag, stores it as "IsPlayQQSound", and
 * updates the message button icon and a toast to match.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.control.MenuController;
import com.ixrinix.Setting;

class SoundToggleListener
        implements View.OnClickListener
{
    final QqMainPanel owner;
    final Context context;

    SoundToggleListener(QqMainPanel owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view)
    {
        // Because the flag is static, every reader in the process sees the new value at once.
        MenuController.playSound = !MenuController.playSound;
        Setting.setBooleanConfig(context, "IsPlayQQSound", MenuController.playSound);
        owner.messageButton.setImage(context, MenuController.playSound ? R.drawable.qqmainmessage : R.drawable.qqmainmessage1);
        Setting.showToast(context, MenuController.playSound ? context.getString(R.string.ex_qq_yq_sound_enable) : context.getString(R.string.ex_qq_yq_sound_disable));
    }
}
