package com.lornelia.gamestream.core.api.listener;

public interface OnSystemResetSessionListener {
}
