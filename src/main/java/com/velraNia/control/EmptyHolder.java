/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.velraNia.control;

class EmptyHolder
{
}
