/*
 * Reuses AddMemberView with an empty room id and takes over its confirm button. The picked entries
 * in members are joined into one string for the callback.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.mobilecircle.tool.ResultCallback2;

/**
 * The friend picker of AddMemberView for a room that does not exist yet: confirming hands the
 * picked accounts, comma separated, to the callback instead of inviting them.
 */
public class MemberSelectView extends AddMemberView implements View.OnClickListener {
    final ResultCallback2 callback;

    public MemberSelectView(Context context, AbsoluteLayout.LayoutParams layoutParams, ResultCallback2 callback) {
        super(context, "", layoutParams);
        this.callback = callback;
        // Replaces any listener AddMemberView set on the confirm button, so only this onClick runs
        // on confirm.
        findViewById(R.id.button_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String accounts = "";
        // Each entry must be a QQUserInfo. For example, picked user ids a1 and b2 give a1,b2.
        for (QQBaseInfo info : members)
            accounts = TextUtils.isEmpty(accounts) ? ((QQUserInfo) info).getUserId() : accounts + "," + ((QQUserInfo) info).getUserId();
        // With nothing picked, the view stays open and the callback is not called.
        if (TextUtils.isEmpty(accounts))
            return;
        callback.onResult(accounts);
        dismiss();
    }
}
