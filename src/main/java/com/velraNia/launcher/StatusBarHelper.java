package com.velraNia.launcher;

// The name some screens use for StatusBarUtil.
public class StatusBarHelper extends StatusBarUtil {
}
