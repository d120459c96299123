/*
 * Opens the default mobile-circle top menu through TopMenuActions.openMobileCircleDefault, using
 * the context given at construction. The clicked view is not used.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

/** 点击后打开移动圈顶部菜单 */
class TopMenuClickListener implements OnClickListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    final Context context;

    TopMenuClickListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v) {
        TopMenuActions.openMobileCircleDefault(this.context);
    }
}
