package com.ixrinix;

// The shared settings under this package's name; every member lives in com.velraNia.Setting.
public class Setting extends com.velraNia.Setting {
}
