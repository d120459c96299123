/*
 * Single-method callback that receives an untyped result object.
 */
package com.velraNia.mobilecircle.tool;

public interface ResultCallback2 {
    void onResult(Object result);
}
