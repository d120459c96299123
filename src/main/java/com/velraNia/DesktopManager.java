package com.velraNia;

// Type of Launcher's desktopManager field; nothing in the tree calls a member of it.
public class DesktopManager {
}
