/*
 * Builds the role-play on-screen controls. init sets the layout id, runs BaseKeyboard's init, then
 * finds the plain keys, mouse buttons, scroll buttons and the mouse rocker in contentView and
 * registers this object as their listener. The class declares no handlers of its own, so all input
 * goes to the listener methods it inherits. This file only decides which views exist and which
 * view type each id is cast to.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMouseScrollView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 类描述：扮演类键盘
 */
public class RolePlayKeyboardLayout extends BaseKeyboard{

    /**
     * Each id must be a CustomCommonKeyView in dl_virtual_keyboard_roleplay; a wrong type fails
     * the cast in init, and a missing id gives null, so the listener call throws.
     */
    private int[] keyIds = new int[]{
            R.id.dl_virtual_roleplay_1,
            R.id.dl_virtual_roleplay_2,
            R.id.dl_virtual_roleplay_3,
            R.id.dl_virtual_roleplay_4,
            R.id.dl_virtual_roleplay_5,
            R.id.dl_virtual_roleplay_6,
            R.id.dl_virtual_roleplay_7,
            R.id.dl_virtual_roleplay_8,
            R.id.dl_virtual_roleplay_g,
            R.id.dl_virtual_roleplay_b,
            R.id.dl_virtual_roleplay_v,
            R.id.dl_virtual_roleplay_m,
            R.id.dl_virtual_roleplay_p,
            R.id.dl_virtual_roleplay_j,
            R.id.dl_virtual_roleplay_k,
            R.id.dl_virtual_roleplay_l,
            R.id.dl_virtual_roleplay_f1,
            R.id.dl_virtual_roleplay_f2,
            R.id.dl_virtual_roleplay_f3,
            R.id.dl_virtual_roleplay_f4,
            R.id.dl_virtual_roleplay_f5,
            R.id.dl_virtual_roleplay_space,
            R.id.dl_virtual_roleplay_shift,
            R.id.dl_virtual_roleplay_ctrl,
            R.id.dl_virtual_roleplay_alt,
            R.id.dl_virtual_roleplay_tab

    };
    /**
     * Mouse buttons are cast to CustomMousekeyView, so they are kept apart from the plain keys.
     */
    private int[] mouseIds = new int[]{
            R.id.dl_virtual_roleplay_mouse_left,
            R.id.dl_virtual_roleplay_mouse_right
    };
    /**
     * Scroll buttons use CustomMouseScrollView, so they get a third loop of their own.
     */
    private int[] rollerIds = new int[]{
            R.id.dl_virtual_roleplay_roller_up,
            R.id.dl_virtual_roleplay_roller_down
    };

    public RolePlayKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Must come before super.init, because the lookups that follow read contentView only after
        // that call.
        setContentViewId(R.layout.dl_virtual_keyboard_roleplay);
        super.init(context, parent);
        for (int keyId : keyIds) {
            CustomCommonKeyView keyView = (CustomCommonKeyView) contentView.findViewById(keyId);
            keyView.setOnKeyViewListener(this);
        }
        for (int id : mouseIds) {
            CustomMousekeyView mouseKeyView = (CustomMousekeyView) contentView.findViewById(id);
            mouseKeyView.setOnKeyViewListener(this);
        }
        for (int id : rollerIds) {
            CustomMouseScrollView rollerKeyView = (CustomMouseScrollView) contentView.findViewById(id);
            rollerKeyView.setOnKeyViewListener(this);
        }

        // The mouse rocker is the only stick here, and it reports through setOnCoordinateListener,
        // not the shake listener used for direction sticks.
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_roleplay_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
    }

}
