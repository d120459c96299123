/*
 * Handles a click on a window's close button. Its first branch closes launcher popups, hides the
 * content and the window, plays the minimize sound and returns. The later branches refresh content
 * that is not draggable, or close popups, ask the launcher to close the window by its key and play
 * a sound, with exceptions discarded.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class WindowButtonListener implements View.OnClickListener {
    final BaseWindow window;
    final BaseTileView content;

    WindowButtonListener(BaseWindow win, BaseTileView bgImage) {
        window=win;
        // The field holds the window's content view despite the parameter name.
        content=bgImage;
    }

    @Override
    public void onClick(View v) {
        if(window.windowKey.contains(""))
        {
            try {
                if(Launcher.from(window.context)!=null)
                    Launcher.from(window.context).closePopups();
            } catch (Exception ex) {
            }
            if(content!=null) content.setVisibility(View.INVISIBLE);
            window.setVisibility(View.INVISIBLE);
            if(Setting.soundEnabled)
                Setting.playSound(window.context,"minimuswnd");
            return ;
        }

        if(content!=null && !content.isDraggable())
        {
            window.refreshContent();
            return;
        }

        try {
            if(Launcher.from(window.context)!=null)
                Launcher.from(window.context).closePopups();
            if(Launcher.from(window.context)!=null)
                Launcher.from(window.context).closeWindow(window.windowKey);
            if(Setting.soundEnabled)
                Setting.playSound(window.context,"startmenu");

        } catch (Exception ex) {
        }
    }
}
