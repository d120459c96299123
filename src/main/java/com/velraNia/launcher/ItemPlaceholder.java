/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velraNia.launcher;

class ItemPlaceholder {
}
