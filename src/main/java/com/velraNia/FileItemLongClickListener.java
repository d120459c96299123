/*
 * Long-press handler for the file list. In edit mode it acts like the short tap; otherwise it
 * opens a context menu, picking the recycle-bin menu for paths containing Setting.recyclePath.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.ixrinix.Setting;

/**
 * 处理文件列表项的长按：编辑模式下切换选中，否则显示菜单。
 */
class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyComputer computer;

    FileItemLongClickListener(MyComputer computer) { this.computer = computer; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (computer.editMode)
            computer.fileAdapter.toggleSelection(position);
        else if (position < parent.getCount()) {
            IconifiedText longClicked = (IconifiedText) parent.getItemAtPosition(position);
            if (longClicked != null)
                if (longClicked.getText() != null && longClicked.getText().contains(Setting.recyclePath))
                    computer.showRecycleItemMenu(longClicked);
                else
                    computer.showItemMenu(longClicked);
        }
        // Returning true consumes the long press, so the list does not also deliver a normal click
        // for the same touch.
        return true;
    }
}
