/*
 * Holds the layout and binding of one virtual key: press mode, label, key code, style, rocker type
 * and the four edges of its area. Two configs are equal only when all nine fields match. hashCode
 * folds the same nine fields, so equal configs give equal hashes and a config can serve as a set
 * element or map key.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model;

public class KeyConfig {
    //按键的模式
    private int keyPressMode = 1;

    //按键名字
    private String keyName;

    //按键码
    private String keyCode;

    //按键样式
    private int keyStyle;

    //摇杆类型
    private int rockerType;

    //按键区域（上, 下，左，右）
    private int keyTop;
    /**
     * Each edge takes part in equals and hashCode on its own.
     */
    private int keyBottom;
    private int keyLeft;
    private int keyRight;

    public KeyConfig(int keyPressMode, String keyName, String keyCode, int keyStyle, int rockerType, int keyTop, int keyBottom, int keyLeft, int keyRight) {
        this.keyPressMode = keyPressMode;
        this.keyName = keyName;
        this.keyCode = keyCode;
        this.keyStyle = keyStyle;
        this.rockerType = rockerType;
        this.keyTop = keyTop;
        this.keyBottom = keyBottom;
        this.keyLeft = keyLeft;
        this.keyRight = keyRight;
    }

    public int getKeyPressMode() {
        return keyPressMode;
    }

    public void setKeyPressMode(int keyPressMode) {
        this.keyPressMode = keyPressMode;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public int getKeyTop() {
        return keyTop;
    }

    public void setKeyTop(int keyTop) {
        this.keyTop = keyTop;
    }

    public int getKeyBottom() {
        return keyBottom;
    }

    public void setKeyBottom(int keyBottom) {
        this.keyBottom = keyBottom;
    }

    public int getKeyLeft() {
        return keyLeft;
    }

    public void setKeyLeft(int keyLeft) {
        this.keyLeft = keyLeft;
    }

    public int getKeyRight() {
        return keyRight;
    }

    public void setKeyRight(int keyRight) {
        this.keyRight = keyRight;
    }

    public int getRockerType() {
        return rockerType;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same object; the type check then makes null or any other
        // class give false.
        if (this == obj)return true;
        if (!(obj instanceof KeyConfig))return false;
        KeyConfig another = (KeyConfig) obj;
        // The seven int fields are compared first; the string fields are checked only once all of
        // these match.
        if (getKeyPressMode() != another.getKeyPressMode()){
            return false;
        }
        if (getKeyStyle() != another.getKeyStyle()){
            return false;
        }
        if (getRockerType() != another.getRockerType()){
            return false;
        }
        if (getKeyTop() != another.getKeyTop()){
            return false;
        }
        if (getKeyBottom() != another.getKeyBottom()){
            return false;
        }
        if (getKeyLeft() != another.getKeyLeft()){
            return false;
        }
        if (getKeyRight() != another.getKeyRight()){
            return false;
        }
        // Name and code are compared by String content, not by identity.
        if (!getKeyName().equals(another.getKeyName()))return false;
        if (!getKeyCode().equals(another.getKeyCode()))return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the press mode, then for each further field, in the same order as equals,
        // multiplies by 31 and adds it, wrapping on int overflow. For example, press mode 1 and a
        // name hash of 5 give 1*31+5 = 36 before the code hash is folded in.
        int result = getKeyPressMode();
        result = (result * 31) + getKeyName().hashCode();
        result = (result * 31) + getKeyCode().hashCode();
        result = (result * 31) + getKeyStyle();
        result = (result * 31) + getRockerType();
        result = (result * 31) + getKeyTop();
        result = (result * 31) + getKeyBottom();
        result = (result * 31) + getKeyLeft();
        result = (result * 31) + getKeyRight();
        return result;
    }
}
