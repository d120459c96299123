/*
 * Click handler that copies the help page address, with the user's parameters appended by
 * JsonParser, to the clipboard of the panel's context and then shows a copy toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class CopyHelpLinkListener implements View.OnClickListener {
    final InviteApprenticeView panel;

    CopyHelpLinkListener(InviteApprenticeView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) (panel.context).getSystemService(Context.CLIPBOARD_SERVICE);
        // The host comes from Setting.hostOf with the shown address as its argument, and the fixed
        // help path is joined to it before the user parameters are added.
        cm.setText(JsonParser.appendUserParams(panel.context, Setting.hostOf("http://www.themesite.example/") + "api/makemoney/help/index.aspx"));
        ToastUtils.showLongRes(R.string.Click_Copy_tip);
    }
}
