/*
 * Adds the hang-up setting as two integer fields beside the common reply fields; both stay 0
 * unless their setters are called.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

// The idle hang-up setting: type 0-3 are the presets, 4 custom with value as the time.
public class GetTimeOffRes extends ResponseBean<Object> {
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
