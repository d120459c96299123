/*
 * Receives the XML result of a chat history request and, while the panel is a group chat, hands it
 * to the panel's onChatHistoryList together with the mode and key given at construction. An
 * onError report switches off the panel's refresh indicator on the UI thread. onMessage and
 * onFailure do nothing.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.NetworkUtils;

class ChatHistoryLoadCallback implements NetworkUtils.ResultCallback<XmlDom> {
    final ChatPanel panel;
    final String key;
    final int mode;

    ChatHistoryLoadCallback(ChatPanel panel, int mode, String key) {
        this.panel = panel;
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public void onError(String str) {
        Launcher.getInstance(this.panel.context5).runOnUiThread(new StopRefreshAfterErrorTask(this));
    }

    @Override
    public void onSuccess(XmlDom xmlDom, String url) {
        if (this.panel.isGroupChat()) {
            this.panel.onChatHistoryList(xmlDom, this.mode, this.key);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
    }
}
