/*
 * Builds the local themes page from the download records. Each record whose type starts with
 * "theme" and whose file still exists becomes a row. themes and names are filled together, so a
 * tapped position finds its record for DownloadHelper.applyDownloadedFile. When nothing matches,
 * the page is a single centered no-data text instead of a list.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.download.DownloadDao;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// The theme centre's local page: downloaded theme files; a tap unpacks, installs and applies one.
public class LocalThemeView {
    private final FrameLayout rootView;

    public LocalThemeView(final Context context, String scope) {
        rootView = new FrameLayout(context);
        // Final so the click listener can read it; its order must match names.
        final List<DownloadTaskInfo> themes = new ArrayList<DownloadTaskInfo>();
        List<String> names = new ArrayList<String>();
        // The records are read once at construction, so files downloaded later do not appear until
        // a new view is built.
        for (DownloadTaskInfo info : new DownloadDao(context).queryAll()) {
            // Null types or paths are skipped before they are used, and a record whose file was
            // removed from disk is left out.
            if (info.getType() != null && info.getType().startsWith("theme") && info.getFilePath() != null
                    && new File(info.getFilePath()).exists()) {
                themes.add(info);
                // The label is extraInfo1 when it is not empty, otherwise the file name; for
                // example, /a/b/c.zip shows c.zip.
                names.add(info.getExtraInfo1() != null && info.getExtraInfo1().length() > 0
                        ? info.getExtraInfo1() : new File(info.getFilePath()).getName());
            }
        }
        // The early return means no ListView or listener is created for an empty page.
        if (themes.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(context.getString(R.string.text_nodata));
            empty.setGravity(Gravity.CENTER);
            rootView.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes themes directly, which works because themes and names grow
                // together.
                DownloadHelper.applyDownloadedFile(themes.get(position), context);
            }
        });
        // The list is added with default FrameLayout params, while the empty text above is
        // explicitly sized to fill.
        rootView.addView(list);
    }

    public View getView() {
        return rootView;
    }
}
