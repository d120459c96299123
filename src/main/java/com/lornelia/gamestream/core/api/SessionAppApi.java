package com.lornelia.gamestream.core.api;

public interface SessionAppApi {
}
