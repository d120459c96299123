/*
 * A class with no fields or methods; it carries no state.
 */
package com.miraria.control;

class EmptyHolder {
}
