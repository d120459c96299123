package com.velraNia.launcher;

/**
 * Empty class with no members; it declares no fields or methods.
 */
class LauncherPlaceholderB {
}
