/*
 * Long-press handler for the font grid that asks before deleting a downloaded font. It ignores
 * position 0, the default, and the font whose dirName equals currentFont. It always returns true,
 * so the press is consumed and no tap follows.
 */
package com.velraNia.mobilecircle.decor;

import android.view.View;
import android.widget.AdapterView;

import com.ixrinix.CenterDataParser;

class FontItemLongClickListener  implements AdapterView.OnItemLongClickListener {

    final  FontDecorView fontView;

    FontItemLongClickListener(FontDecorView button) {
        fontView = button;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (position > 0) {
            //位置0为“默认字体”，顾不能被删除,正使用的不能被删除
            CenterDataParser.WallpaperItem font = fontView.fontList.get(position);
            if (!fontView.currentFont.equals(font.dirName)) {
                fontView.confirmDelete(fontView.context, fontView.fontList, fontView.fontList.get(position));
            }
        }
        return true;
    }
}
