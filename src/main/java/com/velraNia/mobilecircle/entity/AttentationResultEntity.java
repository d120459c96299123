/*
 * Result of a follow request, holding an int Success value that is 0 until set and a FingerPrint
 * string.
 */
package com.velraNia.mobilecircle.entity;


public class AttentationResultEntity {

    private String FingerPrint;
    private int Success;

    public void setFingerPrint(String FingerPrint) {
        this.FingerPrint = FingerPrint;
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }
}

