/*
 * Shows a centered loading dialog with a title and message on an activity's UI thread, and tracks
 * each showing dialog in a static list so it can be closed later. One run method both shows and
 * hides: the first run builds and shows the dialog, and a later run, for example through diismiss,
 * dismisses it if it is still listed. closeDialogs closes all of one activity's dialogs at once,
 * and cancelling a dialog finishes its activity.
 */
package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.Iterator;

//加载中 dialog
public class SpinnerDialog implements DialogInterface.OnCancelListener,
        Runnable {

    private final Activity mActivity;
    private final String mTitle;
    private final String mMessage;
    private Dialog progressDialog;
    private final boolean finish;
    TextView mTvMsg;
    private TextView mTvTitle;
    /**
     * Shared across threads and activities, so each access locks on the list itself; a dialog
     * stays listed from show until it is dismissed, cancelled or removed by closeDialogs.
     */
    private static final ArrayList<SpinnerDialog> rundownDialogs = new ArrayList<SpinnerDialog>();

    private SpinnerDialog(Activity mActivity, String title, String message,
                          boolean finish) {
        this.mActivity = mActivity;
        this.mTitle = title;
        this.mMessage = message;
        this.progressDialog = null;
        this.finish = finish;
    }

    public static SpinnerDialog displayDialog(Activity activity, String title,
                                              String message, boolean finish) {
        SpinnerDialog dialog = new SpinnerDialog(activity, title, message,
                finish);
        // The views are built later on the UI thread, so the returned object may have no dialog
        // yet when this returns.
        activity.runOnUiThread(dialog);
        return dialog;
    }

    public static void closeDialogs(Activity activity) {
        synchronized (rundownDialogs) {
            Iterator<SpinnerDialog> i = rundownDialogs.iterator();
            while (i.hasNext()) {
                SpinnerDialog dialog = i.next();
                if (dialog.mActivity == activity) {
                    // Entries are matched by activity identity and removed through the iterator,
                    // so they can be dropped mid-loop.
                    i.remove();

                    if (dialog.progressDialog.isShowing()) {
                        dialog.progressDialog.dismiss();
                    }
                }
            }
        }
    }

    public void diismiss() {
        // Posts this same Runnable again; because progressDialog is set by then, run takes the
        // dismiss branch.
        mActivity.runOnUiThread(this);
    }

    public void setMessage(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mTvMsg is assigned by the first run, which this call is queued behind on the UI
                // thread.
                mTvMsg.setText(message);
            }
        });
    }

    @Override
    public void run() {
        // When the activity is finishing, progressDialog stays null, so a later run attempts the
        // show branch again.
        if (mActivity.isFinishing()) {
            // Don't display dialog if the activity is finishing
            return;
        }

        if (progressDialog == null) {
            progressDialog = new Dialog(mActivity, R.style.DLWhiteDialogStyle);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dl_dialog_loading_layout, null);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvTitle.setText(mTitle);
            mTvMsg = (TextView) view.findViewById(R.id.tv_tip);
            mTvMsg.setText(mMessage);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(view);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 78% of the display width; for example, 1080 px gives (int) 842.4 = 842 px.
            lp.width = (int) (getScreenSize(mActivity).x * 0.78);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            progressDialog.setOnCancelListener(this);
            // With finish set, Back cancels the dialog and onCancel then finishes the activity,
            // but a touch outside does not; otherwise the user cannot cancel it.
            if (finish) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            } else {
                progressDialog.setCancelable(false);
            }

            synchronized (rundownDialogs) {
                rundownDialogs.add(this);
                progressDialog.show();
            }
        } else {
            synchronized (rundownDialogs) {
                // remove returns false if closeDialogs or onCancel already took this entry off the
                // list, so dismiss is skipped.
                if (rundownDialogs.remove(this)) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        synchronized (rundownDialogs) {
            rundownDialogs.remove(this);
        }

        // Any cancel ends the host activity, not just the dialog.
        mActivity.finish();
    }

    private Point getScreenSize(Context context) {
        Point point;
        point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }
}
