/*
 * Reacts to named events from an EventPool on behalf of the panel. "qqmain_changetheme" opens a
 * theme picker, or an upgrade prompt for users who haven't paid. "RestoreToDefault" drops the
 * custom theme. Any other name is ignored.
 */
package com.velraNia;

import com.bumptech.glide.Glide;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class QqEventListener
        extends EventPool.EventListener
{
    final QqMainPanel owner;

    QqEventListener(QqMainPanel owner, EventPool eventPool)
    {
        // EventListener is an inner class of EventPool, so its constructor needs the pool instance
        // as the enclosing object.
        eventPool.super();
        this.owner = owner;
    }

    public void onEvent(EventPool.OperateEvent event)
    {
        String str = event.getName().toString();
        if (str.equals("qqmain_changetheme"))
        {
            // Users who haven't paid get a yes/no dialog instead; yes opens the upgrade screen,
            // and the picker is not shown.
            if (!Setting.isPaidUser)
            {
                new CustomAlertDialog(owner.context).setTitle(owner.context.getString(R.string.Tips)).setMessage(owner.context.getString(R.string.qq_theme_nopay_tips)).setIcon(R.drawable.icon_question).setConfirm(owner.context.getString(R.string.yes), new UpgradeDialogOkListener(this)).setCancel(owner.context.getString(R.string.no), new ThemeDialogCancelListener(this)).show();
                return;
            }
            // The callback is set before the picker opens so that the chosen path reaches
            // ThemePathCallback; the picker gets the panel's current width and height.
            Launcher.getInstance(owner.context).setThemeCallback(new ThemePathCallback(this));
            Launcher.getInstance(owner.context).showThemePicker(true, owner.layoutParams.width, owner.layoutParams.height);
        }
        else if (str.equals("RestoreToDefault"))
        {
            owner.qqThemePath = null;
            Setting.setConfig(owner.context, "QQ_theme_path", "");
            // Clearing Glide first cancels any pending load that could otherwise replace the
            // default drawable later.
            Glide.clear(owner.backgroundView);
            owner.backgroundView.setImageResource(R.drawable.bg_qq_buttom_roundcorner);
            owner.applyListStyle();
        }
    }
}
