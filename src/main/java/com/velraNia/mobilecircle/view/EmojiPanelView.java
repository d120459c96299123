package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.GridView;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.chatface.FaceAdapter;
import com.velraNia.mobilecircle.chatface.FaceItem;
import com.velraNia.mobilecircle.chatface.FaceManager;

import java.util.ArrayList;
import java.util.List;

/** The emoji grid of the publish page, placed above its buttons; a tapped face goes to the listener. */
public class EmojiPanelView extends GridView {
    private EmojiSelectListener listener;

    /** bottom: the screen y the panel's lower edge keeps to. */
    public EmojiPanelView(Context context, int bottom) {
        super(context);
        List<FaceItem> faces = new ArrayList<FaceItem>();
        for (List<FaceItem> page : FaceManager.getInstance().pages) {
            faces.addAll(page);
        }
        int height = Setting.screenWidth / 2;
        setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.screenWidth, height, 0, Math.max(0, bottom - height)));
        setNumColumns(7);
        setBackgroundColor(Color.WHITE);
        setAdapter(new FaceAdapter(context, faces));
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onEmojiSelected(faces.get(position));
            }
        });
    }

    public void setOnEmojiSelectListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(FaceItem item);
    }
}
