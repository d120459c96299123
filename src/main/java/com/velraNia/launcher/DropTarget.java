/*
 * Callbacks a drop target receives during a drag: enter, over, exit, the acceptDrop check and the
 * drop itself, each with position, offsets, source and payload.
 */
package com.velraNia.launcher;

// A view that dragged items can be dropped on; x, y are in its own coordinates.
public interface DropTarget {
    void onDrop(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    void onDragEnter(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    void onDragOver(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    void onDragExit(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    boolean acceptDrop(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo);
}
