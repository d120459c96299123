/*
 * When run, this has the language window load its chat page.
 */
package com.velraNia;

class LanguageTaskRunnable implements Runnable {
    final LanguageMaster owner;
    LanguageTaskRunnable(LanguageMaster owner) { this.owner = owner; }
    public void run() { owner.loadChatPage(); }
}
