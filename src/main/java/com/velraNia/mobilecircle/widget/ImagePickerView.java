package com.velraNia.mobilecircle.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of the device's pictures to choose from, shown inside a dialog. In mode 1 one picture can
 * be chosen, otherwise several; a chosen picture is framed.
 */
public class ImagePickerView {
    private final Context context;
    private final GridView grid;
    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private int mode;

    public ImagePickerView(Context context) {
        this.context = context;
        grid = new GridView(context);
        grid.setNumColumns(3);
        loadImages();
        grid.setAdapter(new PictureAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public View getContentView() {
        return grid;
    }

    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<String>(selected);
    }

    public ArrayList<String> getSelectedImages() {
        return getSelectedPaths();
    }

    /** Clears the choice when the dialog closes. */
    public void reset() {
        selected.clear();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    public void confirm() {
        reset();
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (mode == 1) {
                selected.clear();
            }
            selected.add(path);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void loadImages() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(position);
            image.setPadding(6, 6, 6, 6);
            image.setBackgroundColor(selected.contains(path) ? Color.parseColor("#1e90ff") : Color.TRANSPARENT);
            Glide.with(context).load(Uri.fromFile(new File(path))).into(image);
            return image;
        }
    }
}
