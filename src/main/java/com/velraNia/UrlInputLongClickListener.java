package com.velraNia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A long press on the address field replaces its text with the clipboard text.
 */
class UrlInputLongClickListener implements View.OnLongClickListener {
    private final WindowsIE windowsIE;

    UrlInputLongClickListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) this.windowsIE.context13.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return false;
        }
        EditText input = (EditText) v;
        input.setText(clip.getItemAt(0).getText().toString().trim());
        input.setSelection(input.getText().length());
        return true;
    }
}
