/*
 * Package-private class with only an empty constructor.
 */
package com.velraNia.mobilecircle.tool;

class EmptyHolder {
    EmptyHolder() {
    }
}
