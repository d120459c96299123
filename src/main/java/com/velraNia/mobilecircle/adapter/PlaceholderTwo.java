/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velraNia.mobilecircle.adapter;

class PlaceholderTwo {
}
