/*
 * Declares no fields or methods, so it has no behavior of its own.
 */
package com.velraNia;

class EmptyPlaceholder
{
}
