/*
 * IOException that carries an integer error code alongside its message, so callers can branch on
 * the code.
 */
package com.lornelia.base.communication.nvstream.exception;

import java.io.IOException;

// A stream connection failure with its numeric error code (102/103 no connection, 105 ...).
public class NvConnException extends IOException {
    private final int errorCode;

    /**
     * Uses the generic message "connection error".
     */
    public NvConnException(int errorCode) {
        this("connection error", errorCode);
    }

    public NvConnException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
