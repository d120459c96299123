/*
 * Runs a bubble menu action by name. The name is first stored in Setting.bubbleAction. Then theme,
 * wall, font and task each open their matching screen through TopMenuActions.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class MenuActionRunnable implements Runnable {
    private final BubbleView owner;
    private final String action;

    MenuActionRunnable(BubbleView owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        // The name is stored before the branch, so even an unknown name is recorded although
        // nothing opens.
        Setting.bubbleAction = action;

        if (action.equals("theme")) {

            TopMenuActions.openThemeCenter(owner.context);

        } else if (action.equals("wall")) {

            TopMenuActions.openWallpaperMenuPanel(owner.context);

        } else if (action.equals("font")) {

            TopMenuActions.openFontCenter(owner.context);

        } else if (action.equals("task")) {


            TopMenuActions.openMobileCircle(owner.context, 1);
        }
    }
}
