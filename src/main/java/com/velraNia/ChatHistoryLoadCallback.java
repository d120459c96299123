package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.NetworkUtils;

/**
 * Callback for a chat history request; mode and key are passed through to onChatHistoryList.
 */
class ChatHistoryLoadCallback implements NetworkUtils.ResultCallback<XmlDom> {
    final ChatPanel this$0;
    final String val$key;
    final int val$mode;

    ChatHistoryLoadCallback(ChatPanel chatpanel, int i, String str) {
        this.this$0 = chatpanel;
        this.val$mode = i;
        this.val$key = str;
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public void onError(String str) {
        // Error stops the spinner on the UI thread; onFailure does nothing and leaves it spinning.
        Launcher.getInstance(this.this$0.context5).runOnUiThread(new StopRefreshAfterErrorTask(this));
    }

    @Override
    public void onSuccess(XmlDom xmlDom, String str) {
        // A history result is dropped if the panel is not a group chat.
        if (this.this$0.isGroupChat()) {
            this.this$0.onChatHistoryList(xmlDom, this.val$mode, this.val$key);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String str, String str2) {
    }
}
