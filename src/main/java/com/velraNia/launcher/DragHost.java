/*
 * Single callback giving the drag source the target view and whether the drop succeeded.
 */
package com.velraNia.launcher;

import android.view.View;

// The source of a drag (workspace, all-apps grid, folder): told where and whether its item landed.
public interface DragHost {
    void onDropCompleted(View target, boolean success);
}
