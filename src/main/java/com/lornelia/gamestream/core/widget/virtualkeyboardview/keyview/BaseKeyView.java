/*
 * Receives CustomRockerView callbacks and forwards them to the VirtualKeyboardListener given to
 * setVirtualKeyboardCall; until one is set, every report is dropped. heldKeys remembers which
 * direction keys are down, so only presses and releases that change something are sent on.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the on-screen keyboards. It turns its joysticks' output into stream input: a direction
 * joystick holds the keys of its direction down, a mouse joystick moves the mouse.
 */
public class BaseKeyView implements CustomRockerView.OnShakeListener, CustomRockerView.OnCoordinateListener {
    // pixels the mouse moves per joystick report at full deflection
    private static final float MOUSE_STEP = 12f;

    protected final Context context;
    private VirtualKeyboardListener keyboardCall;
    /**
     * Keys this view has reported as pressed and not yet released.
     */
    private final Set<Integer> heldKeys = new HashSet<>();

    public BaseKeyView(Context context) {
        this.context = context;
    }

    public void setVirtualKeyboardCall(VirtualKeyboardListener keyboardCall) {
        this.keyboardCall = keyboardCall;
    }

    @Override
    public void onShakeStart() {
    }

    @Override
    public void onShake(int[] keyCodes) {
        Set<Integer> now = new HashSet<>();
        for (int k : keyCodes) now.add(k);
        // Released keys go out before new ones are pressed, and the set is copied so it can be
        // changed while iterating; moving from down-right (D, S) to down (S) sends one release of
        // D and nothing for S.
        for (Integer k : new HashSet<>(heldKeys)) {
            if (!now.contains(k)) {
                heldKeys.remove(k);
                if (keyboardCall != null) keyboardCall.onKey(false, k, false);
            }
        }
        for (Integer k : now) {
            // add returns false for a key already held, so a held key is never reported pressed
            // twice.
            if (heldKeys.add(k) && keyboardCall != null) keyboardCall.onKey(true, k, false);
        }
    }

    @Override
    public void onShakeFinish() {
        // An empty key list releases every held key.
        onShake(new int[0]);
    }

    @Override
    public void onCoordinate(float x, float y) {
        if (keyboardCall != null) keyboardCall.onMouseMove(true, x * MOUSE_STEP, y * MOUSE_STEP);
    }

    @Override
    public void onCoordinateFinish() {
    }
}
