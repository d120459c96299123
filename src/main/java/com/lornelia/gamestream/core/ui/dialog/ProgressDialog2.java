/*
 * The only change from PromptDialog is switching to its progress type in the constructor, before
 * any text or buttons are set.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;

import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// A prompt that shows a spinner while something runs.
public class ProgressDialog2 extends PromptDialog {
    public ProgressDialog2(Context context) {
        super(context);
        changePromptType(TYPE_PROGRESS);
    }
}
