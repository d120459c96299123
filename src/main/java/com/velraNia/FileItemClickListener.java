/*
 * Short-tap handler for the file list. In edit mode a tap toggles the row's selection in
 * fileAdapter; otherwise the row's path goes to MyComputer.showPathInfo.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.ixrinix.Setting;

/**
 * 处理文件列表项的短按：编辑模式下切换选中，否则打开文件路径。
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final MyComputer computer;

    FileItemClickListener(MyComputer computer) { this.computer = computer; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (computer.editMode) {
            computer.fileAdapter.toggleSelection(position);
        } else {
            IconifiedText clickedItem = (IconifiedText) parent.getItemAtPosition(position);
            // Items without a path, and paths containing Setting.recyclePath, ignore the tap;
            // recycle-bin entries are left to the long-press menu.
            if (clickedItem.getText() != null
                    && !clickedItem.getText().contains(Setting.recyclePath))
                computer.showPathInfo(clickedItem.getText());
        }
    }
}
