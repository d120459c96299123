/*
 * Declares a class with no fields or methods of its own.
 */
package com.miraria.mobiletool;

public class EmptyHolder {
}
