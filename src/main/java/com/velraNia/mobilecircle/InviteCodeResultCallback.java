/*
 * Network callback for the invite-code commit. It reads Success and Tips from the XML reply and
 * branches on Success: 0 shows the tips as an error, 1 confirms and refreshes the launcher, and 2
 * asks a yes/no question that ResultConfirmListener or ResultCancelListener answers. A failed
 * request shows a network-error toast, and start and finish are ignored.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class InviteCodeResultCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final InviteCodeView view;
    InviteCodeResultCallback(InviteCodeView inviteCodeView){
        this.view = inviteCodeView;
    }
    @Override
    public void onSuccess(XmlDom result, String path) {
        // A null reply is ignored, and any exception during parsing or the UI updates is
        // swallowed, so the user sees nothing in those cases.
        if (result != null) {
            try {
                int success = StringUtils2.toInt(result.text("Success"));
                String tips = result.text("Tips");
                // Success values other than 0, 1 and 2 fall through without any feedback.
                if (success == 0) {
                    // 失败
                    Setting.showTips(view.windowContext, tips);
                } else if (success == 1) {
                    // 成功
                    ToastUtils.showShort(tips);
                    // getLauncher is called and null-checked separately before each step, so a
                    // missing launcher skips the tab update and the refresh while
                    // view.notifyLauncher still runs.
                    if (Launcher.getLauncher(view.windowContext) != null) {
                        Launcher.getLauncher(view.windowContext).updateTab(4);
                    }
                    if (Launcher.getLauncher(view.windowContext) != null) {
                        Launcher.getLauncher(view.windowContext).refresh();
                    }
                    view.notifyLauncher();
                } else if (success == 2) {
                    // 弹出对话框
                    new CustomAlertDialog(view.windowContext).setTitle(view.windowContext.getString(R.string.Tips)).setMessage(tips)
                            .setConfirm(view.windowContext.getString(R.string.yes), new ResultConfirmListener(this))
                                .setCancel(view.windowContext.getString(R.string.no), new ResultCancelListener(this)).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFinish(String path) {

    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum error, String path, String response) {
        // Every failure kind gets the same generic network-error toast.
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onStart(String path) {

    }

}
