/*
 * Dispatches recycle-bin menu keys for one item. Restoring one file or all files runs on
 * BackgroundExecutor, deletion goes through MyComputer.confirmDelete, and clearing resets the
 * recycle directory. The delete and clear branches then ask the Launcher to refresh its
 * recycle-bin view.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.RecycleBin;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理回收站中文件的菜单操作
 */
class RecycleOperationHandler extends EventPool.EventListener {
    final MyComputer computer;
    final IconifiedText item;

    RecycleOperationHandler(MyComputer computer, EventPool pool, IconifiedText item) {
        // The qualified super call ties this inner EventPool listener to the given pool.
        pool.super();
        this.computer = computer;
        this.item = item;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String menuKey = event.getKey().toString();
        if (menuKey.equals("ReductionFile")) {
            BackgroundExecutor.getInstance().execute(new RestoreFileTask(this));
        } else if (menuKey.equals("DeleteFile")) {
            List<IconifiedText> items = new ArrayList<>();
            items.add(item);
            computer.confirmDelete(items);
            Launcher.getInstance(computer.context11).refreshRecycleBin();
        } else if (menuKey.equals("ClearRecycle")) {
            try {
                // Any exception while resetting or refreshing is printed, and the remaining steps
                // of this branch are skipped.
                RecycleBin.resetRecycleDir();
                computer.refresh();
                Launcher.getInstance(computer.context11).refreshRecycleBin();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (menuKey.equals("ReductionAllFile")) {
            BackgroundExecutor.getInstance().execute(new RestoreAllFilesTask(this));
        }
    }
}
