/*
 * Saves the chat history to a path chosen in a directory picker. The event data is either a close
 * signal or the target path, and the history is written with its bold and line-break tags removed.
 */
package com.velraNia;

import com.miraria.control.EventPool;

import java.io.File;
import java.io.FileWriter;

class ChatLogSaveHandler extends EventPool.EventListener {
    final LanguageMaster owner;
    ChatLogSaveHandler(LanguageMaster owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    public void onEvent(EventPool.OperateEvent event) {
        String strAction = event.getData().toString();
        // The picker is removed first, so it closes whether the user chose a path or cancelled.
        owner.removeWindow("SelectDir");

        if (strAction.equals("CloseEvent")) return;

        FileWriter fWriter = null;
        try {
            if (new File(strAction).exists())
                new File(strAction).delete();

            fWriter = new FileWriter(strAction);
            // Only <br>, <b> and </b> are stripped, so "<b>Me</b>: hi<br>" is written as "Me: hi".
            fWriter.append(owner.history.replace("<br>", "").replace("<b>", "").replace("</b>", ""));

            Setting.showMessage(owner.context,
                    String.format(owner.context.getString(R.string.SaveChatLogSuccess), strAction));

        } catch (Exception e) {
            if (fWriter == null) return;
        } finally {
            // Closing also flushes the appended text; any error raised while closing is ignored.
            if (fWriter != null)
                try { fWriter.close(); } catch (Exception e) {}
        }
    }
}
