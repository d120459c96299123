package com.ixrinix.onekeyshare;

public enum OnekeyShareTheme {

    /**
     * The implementation object is created once when the enum is initialized and shared by every
     * caller of getImpl.
     */
    CLASSIC(0, new com.ixrinix.onekeyshare.theme.classic.ClassicTheme());

    private final int value;
    private final OnekeyShareThemeImpl impl;

    private OnekeyShareTheme(int value, OnekeyShareThemeImpl impl) {
        this.value = value;
        this.impl = impl;
    }

    public OnekeyShareThemeImpl getImpl() {
        return impl;
    }

    /**
     * Matches on the numeric code by a linear scan; any unmatched code falls back to CLASSIC
     * instead of returning null.
     */
    public static OnekeyShareTheme fromValue(int value) {
        OnekeyShareTheme[] arr = OnekeyShareTheme.values();
        for (OnekeyShareTheme theme : arr) {
            if (theme.value == value) {
                return theme;
            }
        }

        return CLASSIC;
    }
}
