package com.velraNia.launcher;

// The name some callers give a desktop ShortcutInfo.
public class LauncherItem extends ShortcutInfo {
}
