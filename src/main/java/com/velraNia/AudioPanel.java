/*
 * Builds a panel that shows every chat face in one grid and hands a tapped face back to the owning
 * chat panel. The constructor collects the faces of all FaceManager pages into a single list, so
 * the grid scrolls through them instead of paging. The grid fills the whole panel, and onItemClick
 * passes the chosen face to page.insertFace.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velraNia.mobilecircle.chatface.FaceAdapter;
import com.velraNia.mobilecircle.chatface.FaceItem;
import com.velraNia.mobilecircle.chatface.FaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Face picker of the chat window (face button); a picked face goes into the chat's input field.
 */
class AudioPanel extends AbsoluteLayout implements AdapterView.OnItemClickListener {
    final ChatPanel page;

    AudioPanel(ChatPanel page, Context context, String type, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.page = page;
        // The tag carries the type string passed in.
        setTag(type);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.menubg);
        List<FaceItem> faces = new ArrayList<FaceItem>();
        for (List<FaceItem> facePage : FaceManager.getInstance().pages) {
            faces.addAll(facePage);
        }
        GridView grid = new GridView(context);
        // Six faces per row; the number of rows follows from the length of the list.
        grid.setNumColumns(6);
        grid.setAdapter(new FaceAdapter(context, faces));
        grid.setOnItemClickListener(this);
        addView(grid, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceItem item = (FaceItem) parent.getAdapter().getItem(position);
        // Faces whose character is empty are ignored, so tapping them inserts nothing.
        if (!android.text.TextUtils.isEmpty(item.getCharacter())) {
            page.insertFace(item);
        }
    }
}
