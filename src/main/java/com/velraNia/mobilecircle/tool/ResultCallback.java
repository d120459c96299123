/*
 * Single-method callback that hands a result back as a plain Object, left to the receiver to cast.
 */
package com.velraNia.mobilecircle.tool;

public interface ResultCallback {

   public void onResult(Object result);
}
