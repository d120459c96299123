package com.velraNia;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

/**
 * The profiles of one page of room members; ChatPanel stores them and shows the page.
 */
class UsersInfoCallback implements NetworkUtils.Callback<XmlDom> {
    final ChatPanel owner;
    final int page;
    final String accounts;

    UsersInfoCallback(ChatPanel owner, int page, String accounts) {
        this.owner = owner;
        this.page = page;
        this.accounts = accounts;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(XmlDom xml, String url) {
        ChatPanel.parseUsersInfoOf(owner, xml, page, accounts);
    }
}
