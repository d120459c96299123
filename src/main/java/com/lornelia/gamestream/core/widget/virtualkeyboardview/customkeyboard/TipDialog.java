package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * Prompt dialog that shows a tip under a fixed title string. Its cancel and confirm buttons each
 * notify the optional TipCallback and then close the dialog with an animation.
 */
public class TipDialog extends PromptDialog {

    /**
     * May be null; both button handlers check it before calling.
     */
    TipCallback callback;
    private Context tipContext;

    public TipDialog(@NonNull Context context, TipCallback callback) {
        super(context);
        tipContext = context;
        this.callback = callback;
    }

    public void showTipDialog(String tip) {
        setTitleText(getContext().getResources().getString(R.string.dl_tip));
        setContentText(tip);
        // The dialog is already visible when the cancel button and the two click handlers below
        // are set.
        show();
        showCancelButton(true);
        setCancelable(true);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // The callback runs before the dismiss animation starts.
                if (callback != null) {
                    callback.onCancel();
                }
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if (callback != null) {
                    callback.onConfim();
                }
                dismissWithAnimation();
            }
        });
    }

    /**
     * Receives the user's choice; exactly one method runs for each button press.
     */
    public interface TipCallback {
        void onConfim();

        void onCancel();
    }
}
