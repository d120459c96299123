/*
 * Dialog button handler that downloads a font file. It builds the font URL and shows a
 * FileDownloader with a progress message. It attaches a FontDownloadCallback that copies the
 * result into fontFilePath and applies it.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.util.Objects;

final class FontDownloadListener implements DialogInterface.OnClickListener {
    final String fontName;
    final Context context;
    final String fontFilePath;

    FontDownloadListener(String fontName, Context context, String fontFilePath) {
        this.fontName = fontName;
        this.context = context;
        this.fontFilePath = fontFilePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file name comes from Setting.urlEncode(fontName) followed by ".ttf".
        String fontUrl = Setting.hostOf("http://downloads.example/") + "Resource/fonts/"
                + Setting.urlEncode(fontName) + ".ttf";

        FileDownloader download = new FileDownloader(context, fontUrl,
                context.getString(R.string.ex_font_downloading));

        // A fresh EventPool per click binds the callback; it is attached after the downloader is
        // constructed.
        EventPool event = Objects.requireNonNull(new EventPool());

        download.setListener(new FontDownloadCallback(this, event));
    }
}
