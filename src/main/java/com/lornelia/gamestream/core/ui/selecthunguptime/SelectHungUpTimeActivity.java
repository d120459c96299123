/*
 * Hosts the hang-up time screen. onCreate builds the code-made view first and the presenter
 * second, because the presenter is given the view. The presenter then drives the view and calls
 * back here for the shared loading dialog and the error messages.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.PresenterActivity;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// Lets the user choose after how long an idle cloud PC is hung up.
public class SelectHungUpTimeActivity extends PresenterActivity<SelectHungUpTimePresenter> {
    /**
     * Intent extra key for the user name passed by launchForSelectHUTActvity; read it through this
     * constant rather than by its text.
     */
    static final String KEY_USER_NAME = "com.lornelia.gamestream.core.ui.selecthunguptim.KEY_USER_NAME";

    private SelectHungUpTimeView view;
    private PromptDialog loadingDialog;

    public static void launchForSelectHUTActvity(Activity activity, String userName) {
        Intent intent = new Intent(activity, SelectHungUpTimeActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new SelectHungUpTimeView(this);
        setContentView(view.getRoot());
        presenter = new SelectHungUpTimePresenter(this, view);
        presenter.onCreate(savedInstanceState);
    }

    /**
     * The dialog is created on first request and reused, so the view's showLoadingDialog always
     * changes the same dialog.
     */
    public PromptDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PromptDialog(this);
        }
        return loadingDialog;
    }

    public void showError(String msg, View.OnClickListener retry) {
        // A null or empty msg falls back to the server-busy text; showNetError below falls back to
        // the no-network text instead.
        view.showMessage(TextUtils.isEmpty(msg) ? getString(R.string.dl_the_server_is_busy) : msg, retry);
    }

    public void showNetError(String msg, View.OnClickListener retry) {
        view.showMessage(TextUtils.isEmpty(msg) ? getString(R.string.dl_no_net) : msg, retry);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
