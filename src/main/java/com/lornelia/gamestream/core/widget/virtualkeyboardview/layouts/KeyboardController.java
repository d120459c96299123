/*
 * Contract each keyboard layout fulfils through BaseKeyboard: init into a parent container, clear
 * it with removeView, and receive switch and key callbacks.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;

public interface KeyboardController {
    void init(final Context context, final ViewGroup parent);

    void removeView();

    void setSwitchListener(VirtualKeyboardManager.SwitchKeyboardListener virtualKeyboardListener);

    void setVirtualKeyboardCall(VirtualKeyboardListener virtualKeyboardListener);
}
