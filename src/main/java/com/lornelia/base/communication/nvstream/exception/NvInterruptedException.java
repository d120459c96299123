/*
 * Connection exception with the fixed message "interrupted" and a caller-chosen error code.
 */
package com.lornelia.base.communication.nvstream.exception;

// A stream thread was interrupted; the code tells which one.
public class NvInterruptedException extends NvConnException {
    public NvInterruptedException(int errorCode) {
        super("interrupted", errorCode);
    }
}
