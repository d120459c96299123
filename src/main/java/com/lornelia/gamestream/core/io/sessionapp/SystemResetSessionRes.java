package com.lornelia.gamestream.core.io.sessionapp;

public class SystemResetSessionRes {
}
