/*
 * Turns a successful red-packet send into a chat message for the RedPacketView it serves. onResult
 * disables the send button, and onMessage re-enables it and drops the loading dialog; onFailure
 * shows an error toast. onObjectResult reads the amount from the reply and builds the message
 * text. It then fills a QQMsg along one of two paths chosen by redType, hands it to the view's
 * sendCallback, sends it remotely and notifies the launcher.
 */
package com.velraNia.mobilecircle;

import com.velraNia.ChatPanel;
import com.velraNia.R;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.Setting;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class RedBagSendCallback implements MobileApi.ResultCallback {
    final RedPacketView redPacketView;

    RedBagSendCallback(RedPacketView redPacketView) {
        this.redPacketView = redPacketView;
    }

    @Override
    public void onObjectResult(Object result) {
        String reply = (String) result;
        // rmb stays 0 unless the reply has exactly three fields; for example "a;b;50" gives 50,
        // and a message "hi" then yields "RedBag^@^50^@^hi".
        int rmb = 0;
        // the amount is the third ";"-separated field of the result
        String[] params = reply.split(";");
        if (!(params == null || params.length != 3)) {
            rmb = StringUtils2.parseInt(params[2]);
        }
        QQMsg msg = new QQMsg();
        String msgText = "RedBag^@^" + rmb + "^@^" + redPacketView.message;
        // Type 2 takes sender data from com.ixrinix.Setting and appends the target id to the
        // sender; every other type uses com.velraNia.Setting and sets a receiver and a state
        // instead.
        if (redPacketView.redType == 2) {
            if (redPacketView.qqInfo != null) {
                com.miraria.data.UserInfo userInfo = Setting.getUserInfo(redPacketView.context);
                msg.setHeadImg(userInfo.HeadIMG);
                msg.setSender(com.velraNia.Setting.currentUserId + "_" + redPacketView.qqInfo.getId());
                msg.setNickName(userInfo.NickName);
                msg.setMsgType(7);
                msg.setTime("" + System.currentTimeMillis());
                msg.setContent(msgText);
                ChatPanel.sendMessageRemote(redPacketView.context, redPacketView.qqInfo, msgText, msg, false);
            }
            // This runs even when qqInfo is null, in which case the callback receives an empty
            // QQMsg.
            if (redPacketView.sendCallback != null) {
                redPacketView.sendCallback.onResult(msg);
            }
        } else if (redPacketView.qqInfo != null) {
            msg.setSender(com.velraNia.Setting.currentUserId);
            msg.setContent(msgText);
            msg.setTime("" + System.currentTimeMillis());
            msg.setReceiver(redPacketView.qqInfo.getId());
            msg.setMsgType(7);
            msg.setState(3);
            msg.setNickName(com.velraNia.Setting.currentNickName);
            msg.setBubble(com.velraNia.Setting.getUserInfo(redPacketView.context).QQBubble);
            msg.setExtra("");
            msg.setHeadImg(com.velraNia.Setting.getUserInfo(redPacketView.context).HeadIMG);
            // On this path the callback gets the message before the remote send, while type 2
            // sends first; the last sendMessageRemote argument is true here and false there.
            if (redPacketView.sendCallback != null) {
                redPacketView.sendCallback.onResult(msg);
            }
            ChatPanel.sendMessageRemote(redPacketView.context, redPacketView.qqInfo, msgText, msg, true);
        }
        // Reached on both paths, including when nothing was sent because qqInfo was null.
        redPacketView.notifyLauncher();
    }

    @Override
    public void onMessage(String result) {
        this.redPacketView.sendButton.setClickable(true);
        if (this.redPacketView.loadingDialog != null) {
            this.redPacketView.loadingDialog.dismiss();
            // The field is cleared so the next send does not reuse the dismissed dialog.
            this.redPacketView.loadingDialog = null;
        }
    }

    @Override
    public void onResult(String result) {
        this.redPacketView.sendButton.setClickable(false);
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showLongRes(R.string.red_packet_error);
    }
}
