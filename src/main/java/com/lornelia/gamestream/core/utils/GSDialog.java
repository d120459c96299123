/*
 * Static helper that shows non-cancelable message dialogs on an activity's UI thread and keeps
 * every dialog it shows in one shared list. displayDialog adds each dialog to the list. Pressing
 * OK removes that dialog and calls the global click listener. closeDialogs dismisses and forgets
 * every dialog in the list. The list is guarded by its own lock because callers may reach it from
 * other threads.
 */
package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message dialogs of the stream screen. buttons is 1 (OK) or 2 (OK and cancel); with
 * endAfterDismiss the listener is told to end the stream when the dialog is closed with OK.
 */
public class GSDialog {
    public interface OnDialogClickListener {
        void onDialogClick(Activity activity, boolean endAfterDismiss);
    }

    private static final List<AlertDialog> dialogs = new ArrayList<>();
    /**
     * One listener serves all dialogs; if none is set when OK is pressed, the dialog just closes.
     */
    private static OnDialogClickListener clickListener;

    public static void setOnDialogClickListener(OnDialogClickListener listener) {
        clickListener = listener;
    }

    /**
     * Dismisses only the dialogs still showing, then empties the list either way.
     */
    public static void closeDialogs() {
        synchronized (dialogs) {
            for (AlertDialog d : dialogs) {
                if (d.isShowing()) d.dismiss();
            }
            dialogs.clear();
        }
    }

    public static void displayDialog(final Activity activity, final String title, final String message,
                                     final int buttons, final boolean endAfterDismiss) {
        // The dialog is built and shown on the UI thread, so displayDialog can be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An activity that is finishing gets no new dialog, since its window is going
                // away.
                if (activity.isFinishing()) return;
                // Not cancelable, so neither back nor an outside tap closes it; only the buttons
                // can.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dl_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                synchronized (dialogs) {
                                    dialogs.remove(dialog);
                                }
                                // The listener receives the activity and endAfterDismiss and
                                // decides itself whether to end the stream.
                                if (clickListener != null) clickListener.onDialogClick(activity, endAfterDismiss);
                            }
                        });
                // Any buttons value above 1 adds cancel. Its null listener only closes the dialog
                // and calls nothing.
                if (buttons > 1) builder.setNegativeButton(R.string.dl_cancel, null);
                AlertDialog dialog = builder.create();
                synchronized (dialogs) {
                    dialogs.add(dialog);
                }
                dialog.show();
            }
        });
    }
}
