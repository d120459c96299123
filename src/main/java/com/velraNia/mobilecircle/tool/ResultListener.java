/*
 * Single-method listener that receives an untyped result object.
 */
package com.velraNia.mobilecircle.tool;

public interface ResultListener {
    void onResult(Object result);
}
