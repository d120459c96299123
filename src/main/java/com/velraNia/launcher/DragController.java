/*
 * Declares how a drag begins, with the dragged view, source host, payload and action, plus
 * listeners told at its start and end.
 */
package com.velraNia.launcher;

import android.view.View;

// Runs a drag: DragLayer starts it, moves the dragged view and hands it to a DropTarget.
public interface DragController {
    interface DragListener {
        void onDragStart(View dragView, DragHost source, Object dragInfo, int dragAction);

        void onDragEnd();
    }

    void startDrag(View v, DragHost source, Object info, int dragAction);
}
