// Stand-in for the iFlytek speech SDK's SpeechError: a failed recognition or synthesis, with its code.
package com.iflytek.speech;

public class SpeechError extends Exception {
    /** The speech service cannot be reached (there is none here). */
    public static final int ERROR_NO_SERVICE = 20001;
    private final int errorCode;

    public SpeechError(int errorCode, int errorType) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public SpeechError(Exception cause) {
        super(cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return getMessage();
    }
}
