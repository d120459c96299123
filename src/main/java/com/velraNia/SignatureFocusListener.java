/*
 * Switches the signature field between an editing look and a display look as it gains or loses
 * focus. On losing focus, the field's text is uploaded. Each branch checks signEdit for null
 * first.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.Editable;
import android.view.View;

class SignatureFocusListener implements View.OnFocusChangeListener {
    final QqMainPanel panel;

    SignatureFocusListener(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (panel.signEdit != null) {
                // Losing focus sets a transparent background and white text, and sends the current
                // text to uploadSignature.
                panel.signEdit.setBackgroundColor(Color.parseColor("#00000000"));
                Editable text = panel.signEdit.getText();
                panel.uploadSignature(text);
                panel.signEdit.setTextColor(Color.WHITE);
            }
        } else if (panel.signEdit != null) {
            // While focused, the field gets a white background and a darker text colour so the
            // typed text stays readable.
            panel.signEdit.setBackgroundColor(Color.parseColor("#ffffffff"));
            panel.signEdit.setTextColor(-12303292);
        }
    }
}
