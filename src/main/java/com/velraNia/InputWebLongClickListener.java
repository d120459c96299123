/*
 * Replaces the field's text with the text of the first clip item from the clipboard service of the
 * WindowsIE context.
 */
package com.velraNia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Long press on the address field pastes the clipboard text in place of the field's text.
 */
class InputWebLongClickListener implements View.OnLongClickListener {
    private final WindowsIE windowsIE;
    private final EditText input;

    InputWebLongClickListener(WindowsIE windowsIE, EditText input) {
        this.windowsIE = windowsIE;
        this.input = input;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) this.windowsIE.context13.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        // Returns false when there is no clipboard service, no clip, no item, or no text in the
        // first item, so the long press goes on to the field's default handling.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return false;
        }
        this.input.setText(clip.getItemAt(0).getText().toString().trim());
        // Puts the cursor at the end of the pasted text.
        this.input.setSelection(this.input.getText().length());
        // Returning true consumes the long press, so the field's own selection menu does not also
        // open.
        return true;
    }
}
