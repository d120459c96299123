/*
 * Tap handler for the font grid. Tapping the default entry at position 0 opens the confirm dialog,
 * whose yes button resets the current font. Any other position opens that font through
 * JsonParser.openFont with its name and thumbnail URL.
 */
package com.velraNia.mobilecircle.decor;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.CenterDataParser;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final FontDecorView fontView;

    FontItemClickListener(FontDecorView owner) {
        fontView = owner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == 0) {
            //位置0为“默认字体”，顾不能被删除
            fontView.confirmDelete(fontView.context, fontView.fontList, fontView.fontList.get(position));
        } else {
            CenterDataParser.WallpaperItem font = fontView.fontList.get(position);
            JsonParser.openFont(fontView.context, font.photoName, font.thumbUrl);
        }
    }
}
