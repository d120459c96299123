/*
 * Declares an empty package-private class with no members.
 */
package com.velraNia.mobilecircle.adapter;

class EmptyAdapterStubB {
}
