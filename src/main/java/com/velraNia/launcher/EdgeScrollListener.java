/*
 * Two argument-less callbacks, one per direction, with no result.
 */
package com.velraNia.launcher;

// Told to page left or right while a drag rests near an edge of the drag layer.
public interface EdgeScrollListener {
    void scrollLeft();

    void scrollRight();
}
