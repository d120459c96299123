/*
 * Confirm-button handler for the dialog that FontDecorView.confirmDelete shows. For a downloaded
 * font it deletes the font's directory, drops the entry from the shared list and the saved
 * setting, and refreshes the grid. For the built-in "mrbz" entry it clears the stored current font
 * instead. Setting.onFontChanged runs in both cases.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.FileUtils2;

import java.util.ArrayList;

class ConfirmFontDeleteListener  implements DialogInterface.OnClickListener{

    final FontDecorView fontView;
    final CenterDataParser.WallpaperItem  font;
    final Context  context;
    final ArrayList   fontList;

    ConfirmFontDeleteListener(FontDecorView fontView, CenterDataParser.WallpaperItem font, Context context, ArrayList fontList){
        this.fontView = fontView;
        this.font = font;
        this.context = context;
        this.fontList = fontList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "mrbz" is the dirName that FontDecorView.refresh gives the default entry at index 0, so
        // that entry is never removed from disk or list.
        if (!font.dirName.equals("mrbz")) {
            FileUtils2.removeFile(font.dirName);
            // removeFont changes the same list object the adapter holds and then rewrites
            // DecorFontList, so the notify on the next line sees the new contents.
            FontDecorView.removeFont(context, fontList, font);
            fontView.adapter.notifyDataSetChanged();
            Setting.onFontChanged(context);
        } else {
            // The default font cannot be deleted; confirming resets the current font to it
            Setting.setString(context, "DecorCurrentFont", "");
            Setting.onFontChanged(context);
        }
    }
}
