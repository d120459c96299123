/*
 * Wraps the Throwable behind a failure so it can be passed along and read back.
 */
package com.lornelia.base.io;

// Why a request failed.
public class DLFailLog {
    private final Throwable throwable;

    public DLFailLog(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
