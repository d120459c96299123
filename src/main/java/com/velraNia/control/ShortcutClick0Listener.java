/*
 * Click handler for the first shortcut label. It holds the package name, download url and title
 * read from the server XML and asks the launcher to open that app or download it.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class ShortcutClick0Listener implements View.OnClickListener {
    final ShortcutPanel panel;
    final String pname;
    final String downurl;
    final String title;

    ShortcutClick0Listener(ShortcutPanel panel, String pname, String downurl, String title) {

        this.panel = panel;
        this.pname = pname;
        this.downurl = downurl;
        this.title = title;
    }
    @Override
    public void onClick(View view) {
                            Launcher.getLauncher(panel.context)
                                    .openOrDownloadApp(pname, downurl, title);
                        }
}
