package com.ixrinix;

// The shared settings under this package's name; every member but getFileName lives in com.velraNia.Setting.
public class Setting extends com.velraNia.Setting {
    // this package's file name leaves the extension out: ZipTask names the folder inside an archive by it
    public static String getFileName(String path) { return getFileNameOf(path); }
}
