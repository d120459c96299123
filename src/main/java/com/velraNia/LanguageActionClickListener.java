/*
 * Click handler that asks the language window to show its dialog for saving the chat log.
 */
package com.velraNia;

import android.view.View;

class LanguageActionClickListener implements View.OnClickListener {
    final LanguageMaster owner;
    LanguageActionClickListener(LanguageMaster owner) { this.owner = owner; }
    public void onClick(View view) { owner.showSaveChatDialog(); }
}
