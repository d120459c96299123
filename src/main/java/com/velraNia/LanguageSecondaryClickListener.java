/*
 * Click handler that tells the language window to start voice input again.
 */
package com.velraNia;

import android.view.View;

class LanguageSecondaryClickListener implements View.OnClickListener {
    final LanguageMaster owner;
    LanguageSecondaryClickListener(LanguageMaster owner) { this.owner = owner; }
    public void onClick(View view) { owner.retryVoiceInput(); }
}
