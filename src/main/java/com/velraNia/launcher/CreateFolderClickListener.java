/*
 * Confirms a create-folder dialog by reading the typed name, refusing a blank one with a toast,
 * and then adding a folder shortcut with that name in the cell found for screen 1 and again in the
 * cell found for screen 2. Both cells get the same generated sortId. The dialog is cancelled only
 * after both adds; if either cell lookup fails, the method returns early and the dialog stays
 * open.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;

class CreateFolderClickListener implements android.content.DialogInterface.OnClickListener
{

    final EditText nameInput;

    final Launcher launcher;

    CreateFolderClickListener(Launcher launcher, EditText nameInput)
    {
        this.launcher = launcher;
        this.nameInput = nameInput;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    	// Trimming means a name made only of spaces counts as empty and is refused.
    	String name = nameInput.getText().toString().trim();
        if(name.equals(""))
        {
        	Setting.showToast(launcher,
					launcher.getString(R.string.InputCreateDirFirst));
            return;
        }
        // The code is generated once so that both shortcuts share one sortId value.
        String foldercode = Setting.generateCode(6); 
        launcher.pendingCell = launcher.findCellForScreen(1);
        // A cellX of -1 means no cell was found, and nothing is added.
        if(launcher.pendingCell.cellX == -1)
            return;
        
        launcher.pendingCell.sortId = foldercode;
        launcher.addFileShortcut(launcher.pendingCell, !launcher.allowOverlap, name, "CustomeFolder", R.drawable.desktop_mydocument);
        // If this second lookup fails, the screen 1 shortcut stays added and the dialog is left
        // open.
        launcher.pendingCell = launcher.findCellForScreen(2);
        if(launcher.pendingCell.cellX == -1)
            return;
        launcher.pendingCell.sortId = foldercode;
        launcher.addFileShortcut(launcher.pendingCell, !launcher.allowOverlap, name, "CustomeFolder", R.drawable.desktop_mydocument);
        dialog.cancel();
    }
}
