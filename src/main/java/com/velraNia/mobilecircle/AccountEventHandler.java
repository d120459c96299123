/*
 * Dispatches EventPool operate events by their tag text. Four fixed tags open registration, log
 * off, preview the stored head image or open account binding, and any other tag goes to
 * Launcher.openTarget as a target. Each branch looks up the Launcher from the stored context when
 * the event arrives.
 */
package com.velraNia.mobilecircle;

import android.content.Context;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.RegisterView;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

final class AccountEventHandler extends EventPool.EventListener {
    final Context context;

    AccountEventHandler(EventPool pool, Context context) {
        // EventListener is an inner class of EventPool, so this qualified superclass call supplies
        // the pool as the enclosing instance.
        pool.super();
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        // The tag is compared as text after toString(), so matching is exact and case-sensitive.
        String to = e.getTag().toString();
        if (to.equals("AddForum")) {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).openWindow(new RegisterView(this.context, Launcher.getLauncher(this.context).getWindowParams()), "UserReg", this.context.getString(R.string.RegistTips), "");
            }
        } else if (to.equals("LogoffForum")) {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).logoff();
            }
        } else if (to.equals("SeeHead")) {
            Launcher.getLauncher(this.context).previewImage(Setting.getUserInfo(this.context).HeadIMG);
        } else if (to.equals("AccountManager")) {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).openWindow(new AccountListView(this.context, Launcher.getLauncher(this.context).getWindowParams()), "AccountListControl", this.context.getString(R.string.account_bind), "");
            }
        } else if (Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).openTarget(to, false);
        }
    }
}
