/*
 * Shows a message with a single confirm button and can tell a listener when the button is pressed.
 * The static helpers create, fill and show a dialog in one call. The instance setters serve when
 * more setup is needed before show.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

public class OneButtonDialog extends BaseDialog {

    private TextView contentView;
    private Button okButton;
    OnConfirmListener listener;

    public static interface OnConfirmListener {
        /**
         * 点了确定
         */
        public void onConfirm();
    }

    public OneButtonDialog(Context context) {
        super(context, R.layout.dl_dialog_onebtn);
        setTitle(getStringValue(R.string.dl_hint));
        setCloseVisible(false);
        // The dialog is not cancelable and its close icon is hidden, so only the confirm button
        // closes it.
        setCancelable(false);
        setSize(defaultWidth, 400);
        contentView = (TextView) findView(R.id.dialog_onebtn_content);
        okButton = (Button) findView(R.id.dialog_onebtn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes first, then notifies the listener if one is set.
                dismiss();
                if (listener != null)
                    listener.onConfirm();
            }
        });
    }

    /**
     * Each call creates a new dialog with no listener, so pressing the button only closes it.
     */
    public static void show(Context context, String content) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(content);
        dialog.show();
    }

    public static void showWithListener(Context context, String content, OnConfirmListener listener) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(content);
        dialog.setListener(listener);
        dialog.show();
    }

    public static void showWithButtonText(Context context, String content, String buttonText) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(content);
        dialog.setButtonText(buttonText);
        dialog.show();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        // Null or empty text keeps the layout's default caption.
        if (TextUtils.isEmpty(text))
            return;
        okButton.setText(text);
    }

    public void setContent(String str) {
        // Only null is ignored; an empty string clears the message.
        if (str == null)
            return;
        contentView.setText(str);
    }
}
