/*
 * Translates the last reply, then redraws the text view with the last input and that reply.
 */
package com.velraNia;

class LanguageTranslateRunnable implements Runnable {
    final LanguageMaster owner;
    LanguageTranslateRunnable(LanguageMaster owner) { this.owner = owner; }
    public void run() {
        owner.translate(owner.lastReply);
        owner.updateTextView(owner.lastInput, owner.lastReply);
    }
}
