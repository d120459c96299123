/*
 * Click handler that translates the current translated text. When that text is empty, it shows a
 * hint asking the user to speak first.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class SpeakClickListener implements View.OnClickListener {
    final LanguageMaster owner;
    final Context context;

    SpeakClickListener(LanguageMaster owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View v) {
        if (owner.translatedText.equals(""))
            Setting.showMessage(context, context.getString(R.string.SaySomeFirst));
        else
            owner.translate(owner.translatedText);
    }
}
