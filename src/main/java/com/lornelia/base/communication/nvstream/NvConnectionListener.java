package com.lornelia.base.communication.nvstream;

public interface NvConnectionListener {
}
