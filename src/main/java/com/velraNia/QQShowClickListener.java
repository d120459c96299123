/*
 * Dialog button handler that starts a QQ show purchase through QqNetworkApi.buyQqShow, with a
 * QQShowVerifyCallback for the reply.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.control.QqNetworkApi;

class QQShowClickListener implements DialogInterface.OnClickListener
{
    QQShowClickListener(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // lastText is the part after '^' in a cmd: payload (see CmdEventHandler). When it is
        // empty, a toast is shown and the dialog stays open.
        if (owner.lastText.equals(""))
        {
            Setting.showToast(owner.context, owner.context.getString(R.string.ex_QQshow));
            return;
        }
        QqNetworkApi.buyQqShow(owner.context, owner.lastText, new QQShowVerifyCallback(this));
        dialog.cancel();
    }
}
