/*
 * Chooses, holds and sets up one on-screen keyboard. getVirtualKeyboardViewInstance maps a name
 * from the dl_virtual_keyboard_name string array to a new keyboard, or setVirtualKeyboardView
 * takes one directly. initView then calls that keyboard's init with the stored context and parent.
 * Both listener setters pass on to the held keyboard, so a keyboard must be chosen first.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;

public class VirtualKeyboardManager {
    /**
     * The keyboard last chosen or set; it stays null until then, and every later call acts on it.
     */
    private KeyboardController keyboardView;
    private Context context;
    private ViewGroup parent;

    public VirtualKeyboardManager(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    /**
     * Names are matched by their place in the string array, and the first match wins: a name equal
     * to entry 6 gives a new RacingKeyboardLayout. An unmatched name leaves the field unchanged,
     * so the previous keyboard, or null, is returned. The new keyboard is not yet initialized, so
     * initView must be called next; a null name throws.
     */
    public KeyboardController getVirtualKeyboardViewInstance(String keyboardName) {
        // Index i is read only if every earlier entry failed to match, so an unmatched name needs
        // at least ten entries here or the indexing throws.
        String[] keyboardNames = context.getResources().getStringArray(R.array.dl_virtual_keyboard_name);
        if (keyboardName.equals(keyboardNames[0])) {
            keyboardView = new MobaKeyboard(context);
        } else if (keyboardName.equals(keyboardNames[1])) {
            keyboardView = new QiushengKeyboard(context);
        } else if (keyboardName.equals(keyboardNames[2])) {
            keyboardView = new DnfKeyboard(context);
        } else if (keyboardName.equals(keyboardNames[3])) {
            keyboardView = new FpsKeyboard(context);
        } else if (keyboardName.equals(keyboardNames[4])) {
            keyboardView = new ActionKeyboard(context);
        } else if (keyboardName.equals(keyboardNames[5])) {
            keyboardView = new RolePlayKeyboardLayout(context);
        } else if (keyboardName.equals(keyboardNames[6])) {
            keyboardView = new RacingKeyboardLayout(context);
        } else if (keyboardName.equals(keyboardNames[7])){
            keyboardView = new FlycarKeyboard(context);
        }else if (keyboardName.equals(keyboardNames[8])) {
            keyboardView = new SportsKeyboardLayout(context);
        } else if (keyboardName.equals(keyboardNames[9])){
            keyboardView = new ShouwangKeyboardLayout(context);
        }
        return keyboardView;
    }

    public VirtualKeyboardManager setVirtualKeyboardView(KeyboardController keyboardView) {
        this.keyboardView = keyboardView;
        return this;
    }

    /**
     * Does nothing when no keyboard is held; returns this so calls can be chained.
     */
    public VirtualKeyboardManager initView() {
        if (keyboardView != null) {
            keyboardView.init(context, parent);
        }
        return this;
    }

    /**
     * No null check: calling this before a keyboard is chosen throws a NullPointerException.
     */
    public void setVirtualKeyboardCall(VirtualKeyboardListener listener) {
        keyboardView.setVirtualKeyboardCall(listener);
    }

    /**
     * Same precondition as above: a keyboard must be held first.
     */
    public void setSwitchKeyboardListener(SwitchKeyboardListener listener) {
        keyboardView.setSwitchListener(listener);
    }

    /**
     * Handed to the held keyboard through setSwitchListener; the manager itself never calls these
     * methods.
     */
    public interface SwitchKeyboardListener {
        /**
         * 切换键盘
         */
        void switchKeyboard();

        /**
         * 退出键盘
         */
        void exitKeyboard();
    }
}
