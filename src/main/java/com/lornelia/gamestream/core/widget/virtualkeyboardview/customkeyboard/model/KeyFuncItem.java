/*
 * Wraps one function name so the adapters can list and show it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model;

public class KeyFuncItem {
    private String name;

    public KeyFuncItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
