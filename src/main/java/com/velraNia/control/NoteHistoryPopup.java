/*
 * Draggable window that lists the user's note history, with close and hide icons and a button that
 * clears all notes. The constructor must run its steps in this order: initViews finds the views,
 * initData sets the title and asks the server for the history, bindListeners attaches the
 * handlers, and only then is the root view added. Loaded notes live in the notes list, which
 * NoteAdapter reads to build one row per note. The context, the bounds and the move handler are
 * inherited from BaseTileView.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.NoteEntity;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;

import java.util.ArrayList;
import java.util.List;

public class NoteHistoryPopup extends BaseTileView {
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private TextView titleView;
    private ImageView closeIcon;
    private ImageView hideIcon;
    private Button clearButton;

    private View rootView;
    /**
     * Package-visible, like adapter, notes and progressBar, so other classes in this package can
     * read and replace it.
     */
    ListView listView;

    NoteHistoryPopup.NoteAdapter adapter;

    /**
     * Starts as an empty list rather than null. getCount still treats null as empty.
     */
    List<NoteEntity> notes = new ArrayList<NoteEntity>();
    ProgressBar progressBar;

    public NoteHistoryPopup(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context5 = context;
        this.setLayoutParams(layoutParams);
        this.initViews();
        this.initData();
        this.bindListeners();
        this.addView(this.rootView);
    }

    private void bindListeners() {
        // Dragging anywhere on the root view moves the window through the inherited touch handler.
        this.rootView.setOnTouchListener(moveTouchListener);
        this.closeIcon.setOnClickListener(new NoteCloseListener(this));
        this.hideIcon.setOnClickListener(new NoteHideListener(this));
        this.clearButton.setOnClickListener(new ClearHistoryListener(this));
    }

    private void initData() {
        this.titleView.setText(this.context5.getText(R.string.note_history));
        // The history is not returned here. NoteListLoadCallback receives the result along with a
        // reference to this popup.
        MobileApi.fetchNoteHistory(this.context5, new NoteListLoadCallback(this));
    }

    private void initViews() {
        this.rootView = RelativeLayout.inflate(this.context5, R.layout.note_history, null);
        this.topBar = (RelativeLayout) this.rootView.findViewById(R.id.rl_top);
        this.bottomBar = (RelativeLayout) this.rootView.findViewById(R.id.rl_bottom);

        // A Launcher instance must exist here. A theme alpha of 0 uses the stock drawable
        // backgrounds; any other value becomes the fill color of rounded drawables built in code.
        if (Launcher.getInstance(this.context5).getThemeAlpha() == 0) {
            this.topBar.setBackgroundResource(R.drawable.add_friend_shape_top);
            this.bottomBar.setBackgroundResource(R.drawable.add_friend_shape_bottom);
        } else {
            int themeAlpha = Launcher.getInstance(this.context5).getThemeAlpha();
            int[] colors = {themeAlpha};
            float r11 = Setting.cornerRadius;
            float r22 = Setting.cornerRadius;
            float b22 = Setting.cornerRadius;
            float b11 = Setting.cornerRadius;
            float r33 = 0.0F;
            float r44 = 0.0F;
            float b33 = 0.0F;
            float b44 = 0.0F;
            // For the top bar, the first four radii are the corner radius and the last four are
            // zero. bottomRadii reverses this, so the two bars round opposite ends and together
            // frame the list.
            float[] topRadii = {r11, r22, b22, b11, r33, r44, b33, b44};
            r11 = 0.0F;
            r22 = 0.0F;
            b22 = 0.0F;
            b11 = 0.0F;
            r33 = Setting.cornerRadius;
            r44 = Setting.cornerRadius;
            b33 = Setting.cornerRadius;
            b44 = Setting.cornerRadius;
            float[] bottomRadii = {r11, r22, b22, b11, r33, r44, b33, b44};
            this.topBar.setBackgroundDrawable(TextUtilsEx.createRoundDrawable(colors, topRadii));
            this.bottomBar.setBackgroundDrawable(TextUtilsEx.createRoundDrawable(colors, bottomRadii));
        }

        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.closeIcon = (ImageView) this.rootView.findViewById(R.id.iv_close);
        this.hideIcon = (ImageView) this.rootView.findViewById(R.id.iv_hide);
        this.clearButton = (Button) this.rootView.findViewById(R.id.btn_delete_all);
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_note_history);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressbar);
        // The progress bar starts hidden.
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Besides the base class work, this caches the new bounds and stretches the root view to fill
     * the window from its top-left corner.
     */
    @Override
    public void setWindowLayout(AbsoluteLayout.LayoutParams layoutParams) {
        super.setWindowLayout(layoutParams);
        this.bounds = Setting.toBounds(layoutParams);
        this.rootView.setLayoutParams(Setting.createParams(0, 0, layoutParams.width, layoutParams.height));
    }

    /**
     * Removes the popup from the Launcher's desktop layout. With no Launcher instance it does
     * nothing.
     */
    final void dismiss() {
        if (Launcher.getInstance(this.context5) != null) {
            Launcher.getInstance(this.context5).desktopLayout.removeView(this);
        }
    }
    /**
     * Stores the child views of one row in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class NoteViewHolder {
        private TextView contentView;
        private TextView timeView;
        private ImageView deleteIcon;
    }

    /**
     * Adapter over the outer popup's notes list. It holds no data of its own, so changes to notes
     * appear once the adapter is notified.
     */
    class NoteAdapter extends SafeUnregisterAdapter {
        final NoteHistoryPopup popup = NoteHistoryPopup.this;

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return NoteHistoryPopup.this.notes == null ? 0 : NoteHistoryPopup.this.notes.size();
        }

        @Override
        public Object getItem(int position) {
            // position must be within the bounds of notes.
            return NoteHistoryPopup.this.notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoteViewHolder viewHolder;
            // A new row is inflated only when the list view has no recycled row to offer.
            if (convertView == null) {
                convertView = View.inflate(NoteHistoryPopup.this.context5, R.layout.note_item, null);
                viewHolder = new NoteViewHolder();
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_note_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_note_data);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NoteViewHolder) convertView.getTag();
            }

            if (NoteHistoryPopup.this.notes != null && NoteHistoryPopup.this.notes.get(position) != null) {
                NoteEntity note = NoteHistoryPopup.this.notes.get(position);
                viewHolder.contentView.setText(note.getNoteMessage());
                viewHolder.timeView.setText(note.getNoteTime());
                // A fresh delete listener is set on each bind, so a recycled row deletes the note
                // it now shows rather than the one it showed before.
                viewHolder.deleteIcon.setOnClickListener(new NoteDeleteClickListener(this, note));
            }
            return convertView;
        }
    }
}
