/*
 * Builds the framed playlist panel: border images, a bottom bar with play, select-all and invert
 * buttons plus a song count, and a one-column GridView of songs. Song paths come from the saved
 * "PlayList" setting, filtered to files that still exist, and each row pairs a checkbox with the
 * file name. Selection is held in two places the methods keep in step: the selectedIds string of
 * positions and the checkBoxes table of one checkbox per position, which the next, previous and
 * getItemTag lookups read. Listener classes in the package reach back into its package-private
 * fields and methods.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledCheckBox;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A playlist view placed inside the MusicPlayerView. Allows the user to select a song to play
 */
public class PlaylistView extends BaseTileView {
    //上次的点击时间
    long oldTime = 0;
    //上次的点击位置
    int oldPosition = -1;
    /**
     * Rows' checkboxes keyed by the row position as a decimal string ("0", "1", ...); every song
     * has a detached checkbox with its path and checked state until getView binds its row.
     */
    public NoSortHashtable checkBoxes = new NoSortHashtable();
    /**
     * Selected positions as a comma-delimited string that starts and ends with a comma, e.g.
     * ",0,3," for rows 0 and 3; wrapping each id in commas lets contains(",3,") skip 13 or 30, and
     * removal replaces ",3," with one comma.
     */
    String selectedIds = ",";
    /**
     * Song paths in list order; reloadPlayList replaces this list object, while the adapter keeps
     * the list it was built with.
     */
    public List<String> songs;
    
    private MyImageView topLeftImage,topMiddleImage,topRightImage,headerLeftImage,headerMiddleImage,headerRightImage,sideLeftImage,sideRightImage,lowerLeftImage,lowerRightImage,bottomLeftImage,bottomMiddleImage,bottomRightImage;
    private ImageLabelView playButton,selectAllButton,deselectButton;
    private TextView songCountLabel;
    private GridView listView;
    private Context context;
    private ViewBounds bounds;
    /**
     * Children are created in a fixed order because each placement reads the bounds of the view
     * placed just before it; reloadPlayList runs last since refreshSongInfo needs songCountLabel
     * and listView.
     */
    public PlaylistView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context=context;
        setLayoutParams(layoutParams);
        this.bounds = Setting.getBounds(layoutParams);

        setBackgroundColor(Color.parseColor("#1c3d7d"));
        songs = new ArrayList<String>();

        // Top strip: a fixed 293 by 14 left piece at the origin, a 27-wide right cap against the
        // right edge, and a middle piece stretched over the width left between them.
        topLeftImage= Setting.addImage(context, this, R.drawable.player_pl1_01,0, 0, Setting.scale(293), Setting.scale(14));
        ViewBounds topBounds = Setting.getViewBounds(topLeftImage);
        topMiddleImage = Setting.addImage(context, this, R.drawable.player_pl1_03,topBounds.right, topBounds.top,this.bounds.width- Setting.scale(27)- topBounds.width,Setting.scale(14));
        topRightImage = Setting.addImage(context, this, R.drawable.player_pl1_02,this.bounds.width- Setting.scale(27), topBounds.top, Setting.scale(27),Setting.scale(14));

        headerLeftImage = Setting.addImage(context, this, R.drawable.player_pl2_left,topBounds.left, topBounds.bottom,Setting.scale(20), Setting.scale(38));
        ViewBounds headerBounds = Setting.getViewBounds(headerLeftImage);
        headerMiddleImage = Setting.addImage(context, this, R.drawable.player_pl2_middle,headerBounds.right, headerBounds.top,this.bounds.width- headerBounds.width*2,headerBounds.height);
        headerRightImage = Setting.addImage(context, this, R.drawable.player_pl2_right,this.bounds.width- headerBounds.width, headerBounds.top, headerBounds.width,headerBounds.height);

        // The side strips take the height left under the header; the 61 taken off is the 38 of the
        // lower row plus the 23 of the bottom row, before scaling, so both rows still fit inside
        // the panel.
        sideLeftImage = Setting.addImage(context, this, R.drawable.player_pl3_left,topBounds.left, headerBounds.bottom,Setting.scale(20), this.bounds.height- headerBounds.bottom- Setting.scale(61));
        ViewBounds sideBounds = Setting.getViewBounds(sideLeftImage);
        sideRightImage = Setting.addImage(context, this, R.drawable.player_pl3_right, this.bounds.width- sideBounds.width, sideBounds.top, sideBounds.width,sideBounds.height);

        lowerLeftImage = Setting.addImage(context, this, R.drawable.player_pl4_left,topBounds.left, sideBounds.bottom,Setting.scale(20), Setting.scale(38));
        ViewBounds lowerBounds = Setting.getViewBounds(lowerLeftImage);
        lowerRightImage = Setting.addImage(context, this, R.drawable.player_pl4_right, this.bounds.width- lowerBounds.width, lowerBounds.top, lowerBounds.width,lowerBounds.height);

        // Bottom bar: a 119-wide left piece and a 24-wide right cap; the buttons are then laid
        // from the right cap leftward, each left edge taken from the button placed before it.
        bottomLeftImage = Setting.addImage(context, this, R.drawable.player_pl5_01,topBounds.left, lowerBounds.bottom, Setting.scale(119), Setting.scale(23));
        ViewBounds bottomBounds = Setting.getViewBounds(bottomLeftImage);
        bottomRightImage = Setting.addImage(context, this, R.drawable.player_pl5_05, this.bounds.width- Setting.scale(24), bottomBounds.top, Setting.scale(24),bottomBounds.height);
        ViewBounds  bottomRightBounds = Setting.getViewBounds(bottomRightImage);

        //播放按钮
        playButton = Setting.addImageLabel(context, this, context.getString(R.string.BtnPlay), R.drawable.player_pl5_03, bottomRightBounds.left- Setting.scale(50), bottomBounds.top, Setting.scale(50), Setting.scale(23),R.drawable.btn_config);
        ViewBounds  playBounds = Setting.getViewBounds(playButton);
        playButton.setTextSize(Setting.scaleFont(9));
        playButton.setOnClickListener(new PlayClickListener(this));

        //全选按钮
        selectAllButton = Setting.addImageLabel(context, this,  context.getString(R.string.BtnSelectAll), R.drawable.player_pl5_03,playBounds.left-playBounds.width, bottomBounds.top, playBounds.width,playBounds.height,R.drawable.btn_config);
        ViewBounds selectAllBounds = Setting.getViewBounds(selectAllButton);
        selectAllButton.setTextSize(Setting.scaleFont(9));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));

        //反选按钮
        deselectButton = Setting.addImageLabel(context, this,  context.getString(R.string.BtnDeSelect), R.drawable.player_pl5_03,selectAllBounds.left-playBounds.width, bottomBounds.top, playBounds.width,playBounds.height,R.drawable.btn_config);
        ViewBounds deselectBounds = Setting.getViewBounds(deselectButton);
        deselectButton.setTextSize(Setting.scaleFont(9));
        deselectButton.setOnClickListener(new DeselectClickListener(this));

        //音乐个数
        songCountLabel= Setting.addLabel(context, this,  "", bottomBounds.left+Setting.labelPadding, bottomBounds.top+2,deselectBounds.left- Setting.labelPadding, bottomBounds.height);
        songCountLabel.setTextSize(Setting.scaleFont(11));
        songCountLabel.setGravity(Gravity.LEFT);

        bottomMiddleImage = Setting.addImage(context, this, R.drawable.player_pl5_01_middle,bottomBounds.right, bottomBounds.top, deselectBounds.left-bottomBounds.right, bottomBounds.height);
        listView = new GridView(context);
        listView.setNumColumns(1);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this,context));
        listView.setFastScrollEnabled(true);

        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setOnTouchListener(new ListTouchListener(this,context));
        listView.setTag("lvMusic");
        // The list sits over the side and lower strips: 31 narrower than the panel, as tall as
        // those two strips together, shifted by the shared list margins.
        this.addView(listView, new AbsoluteLayout.LayoutParams(this.bounds.width - Setting.scale(31), lowerBounds.height+sideBounds.height, Setting.listMarginLeft, sideBounds.top-Setting.listMarginTop));

        reloadPlayList();
    }

    /**
     * Repeats the constructor's geometry on the existing children for new layout parameters, in
     * the same order since each step reads bounds set by the one before; the two must change
     * together. Songs and selection are left untouched.
     */
    @Override
    public void applyLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.bounds = Setting.getBounds(layoutParams);
        topLeftImage.setLayoutParams( Setting.layoutParams(0, 0, Setting.scale(293), Setting.scale(14)));
        ViewBounds topBounds = Setting.getViewBounds(topLeftImage);
        topMiddleImage.setLayoutParams( Setting.layoutParams(topBounds.right, topBounds.top,this.bounds.width- Setting.scale(27)- topBounds.width,Setting.scale(14)));
        topRightImage.setLayoutParams(Setting.layoutParams(this.bounds.width- Setting.scale(27), topBounds.top, Setting.scale(27),Setting.scale(14)));
        headerLeftImage.setLayoutParams(Setting.layoutParams(topBounds.left, topBounds.bottom,Setting.scale(20), Setting.scale(38)));

        ViewBounds headerBounds = Setting.getViewBounds(headerLeftImage);
        headerMiddleImage.setLayoutParams(Setting.layoutParams(headerBounds.right, headerBounds.top,this.bounds.width- headerBounds.width*2,headerBounds.height));
        headerRightImage.setLayoutParams(Setting.layoutParams(this.bounds.width- headerBounds.width, headerBounds.top, headerBounds.width,headerBounds.height));

        sideLeftImage.setLayoutParams(Setting.layoutParams(topBounds.left, headerBounds.bottom,Setting.scale(20), this.bounds.height- headerBounds.bottom- Setting.scale(61)));
        ViewBounds sideBounds = Setting.getViewBounds(sideLeftImage);
        sideRightImage.setLayoutParams( Setting.layoutParams(this.bounds.width- sideBounds.width, sideBounds.top, sideBounds.width,sideBounds.height));

        lowerLeftImage.setLayoutParams( Setting.layoutParams(topBounds.left, sideBounds.bottom,Setting.scale(20), Setting.scale(38)));
        ViewBounds lowerBounds = Setting.getViewBounds(lowerLeftImage);
        lowerRightImage.setLayoutParams( Setting.layoutParams(this.bounds.width- lowerBounds.width, lowerBounds.top, lowerBounds.width,lowerBounds.height));

        bottomLeftImage.setLayoutParams( Setting.layoutParams(topBounds.left, lowerBounds.bottom, Setting.scale(119), Setting.scale(23)));
        ViewBounds bottomBounds = Setting.getViewBounds(bottomLeftImage);
        bottomRightImage.setLayoutParams( Setting.layoutParams(this.bounds.width- Setting.scale(24), bottomBounds.top, Setting.scale(24),bottomBounds.height));
        ViewBounds  bottomRightBounds = Setting.getViewBounds(bottomRightImage);

        playButton.setLayoutParams( Setting.layoutParams(bottomRightBounds.left- Setting.scale(50), bottomBounds.top, Setting.scale(50), Setting.scale(23)));
        ViewBounds  playBounds = Setting.getViewBounds(playButton);

        selectAllButton.setLayoutParams(Setting.layoutParams(playBounds.left-playBounds.width, bottomBounds.top, playBounds.width,playBounds.height));
        ViewBounds selectAllBounds = Setting.getViewBounds(selectAllButton);

        deselectButton.setLayoutParams(Setting.layoutParams(selectAllBounds.left-playBounds.width, bottomBounds.top, playBounds.width,playBounds.height));
        ViewBounds deselectBounds = Setting.getViewBounds(deselectButton);

        songCountLabel.setLayoutParams(Setting.layoutParams(bottomBounds.left+Setting.labelPadding, bottomBounds.top+2,deselectBounds.left- Setting.labelPadding, bottomBounds.height));

        bottomMiddleImage.setLayoutParams(Setting.layoutParams(bottomBounds.right, bottomBounds.top, deselectBounds.left-bottomBounds.right, bottomBounds.height));
        listView.setLayoutParams( new AbsoluteLayout.LayoutParams(this.bounds.width - Setting.scale(31), lowerBounds.height+sideBounds.height, Setting.listMarginLeft, sideBounds.top-Setting.listMarginTop));
    }

    /**
     * Rereads the saved list and rebuilds the rows; selectedIds is kept, so its positions now
     * refer to whatever songs sit at those indexes in the new list.
     */
    public void reloadPlayList() {
        songs = loadExistingSongs();

        refreshSongInfo();
    }

    /**
     * 全选
     */
    final void selectAll() {
        // Every song position is added to selectedIds and its checkbox in checkBoxes is checked now;
        // rows bound later take their state from selectedIds.
        for (int i=0; i<songs.size(); i++) {
            try {
                CheckBox cb = (CheckBox) checkBoxes.get("" + i);
                if (cb != null) {
                    cb.setChecked(true);
                }
                // The contains test keeps a repeated select-all from appending the same ids again.
                if (!this.selectedIds.contains("," + i + ",")) this.selectedIds += i + ",";
            } catch (Exception e) {
            }
        }
    }

    /**
     * 反选
     */
    final void invertSelection() {
        // Each row flips; its id is first removed, then added back only if it was unchecked,
        // so no duplicates build up.
        for (int i=0; i<checkBoxes.size(); i++) {
            // Positions without a checkbox are skipped, and their ids in selectedIds stay as they
            // are.
            CheckBox cb = (CheckBox) checkBoxes.get("" + i);
            if (cb != null) {
                boolean state = cb.isChecked();
                cb.setChecked(!state);
                // E.g. with ",0,2," and only rows 2 and 3 considered, row 2 (checked) leaves ",0,"
                // and row 3 (unchecked) appends to give ",0,3,".
                selectedIds = selectedIds.replace("," + i + ",", ",");
                if (!state) this.selectedIds += i + ",";
            }
        }
    }

    /**
     * Reads the ';'-separated path list saved under "PlayList"; when it is empty, asks whether to
     * rescan, where Yes calls promptScan and No only closes the dialog. The empty string is
     * returned either way, so the caller carries on with no songs while the dialog is open.
     */
    private String readPlayListSetting() {
        String list = Setting.getStringValue(context, "PlayList", "");
        if (list.equals("")) {
            //没有保存的播放列表时，询问是否重置
            try{
            new CustomAlertDialog(context).withTitle( context.getString(R.string.Alarm)).withMessage( context.getString(R.string.MusicResetTips)).withIcon(R.drawable.icon_question).withPositiveButton( context.getString(R.string.yes), new ConfirmClickListener2(this)).withNegativeButton( context.getString(R.string.no),new CancelClickListener3(this)).show();
            }catch (Exception e){}
        }
        return list;
    }

    /**
     * Keeps only paths whose file exists, in saved order; missing files drop out and later songs
     * move up, so "a;b;c" with b gone yields [a, c] and c takes position 1.
     */
    private List<String> loadExistingSongs() {
        List<String> existings = new ArrayList<String>();
        String saved = readPlayListSetting();

        if (!saved.equals("")) {
            String[] allSaved = saved.split(";");
            for (int i=0; i<allSaved.length; i++) {
                String path = allSaved[i];
                File file = new File(path);
                if (file.exists()) {
                    existings.add(path);
                }
            }
        }

        return existings;
    }

    /**
     * Files under this position a checkbox that shows no row, with the song's path and checked state.
     */
    private void putDetachedCheckBox(int position) {
        CheckBox cb = new CheckBox(context);
        cb.setTag(songs.get(position));
        // State comes from selectedIds, so the detached checkbox agrees with the string when it is
        // made.
        cb.setChecked(selectedIds.contains("," + position + ","));
        checkBoxes.put("" + position, cb);
    }

    /**
     * With no songs it returns early, leaving the count label and the current adapter as they
     * were. Otherwise each position gets a detached checkbox before the adapter is set, so
     * getItemTag and the next and previous lookups work for rows never drawn.
     */
    public void refreshSongInfo() {
        if (songs==null) return;
        if (songs.size()>0) {
            songCountLabel.setText(String.format(context.getString(R.string.StaticSongInfo), songs.size()));
            for (int i=0; i<songs.size(); i++) {
                putDetachedCheckBox(i);
            }
            listView.setAdapter( new SongAdapter(context, songs));
        }
    }

    /**
     * One row per path, with the position as item id; the list is held by reference, so changes to
     * that list object appear on the next getView.
     */
    class SongAdapter extends SafeUnregisterAdapter {
        private List<String> songs;
        // Lets listeners in other classes reach the owning view
        final PlaylistView playlistView = PlaylistView.this;

        private SongAdapter(Context context, List<String> songs) {
            this.songs = songs;
        }

        private int songCount() {
            return songs.size();
        }

        @Override
        public int getCount() {
            return songCount();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of an exception; getView then returns the
            // row without binding it.
            try {
                return songs.get(position);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            if (convertView == null) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                //checkBox
                vh = new ViewHolder();
                vh.checkBox = new StyledCheckBox(context);
                // A focusable checkbox inside a list row keeps the row from receiving item clicks,
                // so focus is turned off.
                vh.checkBox.setFocusable(false);
                vh.checkBox.setFocusableInTouchMode(false);
                vh.checkBox.setTextColor(Color.WHITE);
                vh.checkBox.setLayoutParams(new AbsListView.LayoutParams(Setting.checkBoxWidth, Setting.rowHeight));
                vh.checkBox.setTag(false);

                //label
                vh.titleLabel = new StyledTextView(context);
                vh.titleLabel.setLayoutParams(new AbsListView.LayoutParams(bounds.width-Setting.checkBoxWidth, Setting.rowHeight));

                ll.addView(vh.checkBox);
                ll.addView(vh.titleLabel);

                convertView = ll;
                convertView.setTag(vh);
            } else {
                // On reuse the holder stored as the row tag gives back the checkbox, label and
                // last bound position.
                vh = (ViewHolder) convertView.getTag();
            }


            String filename = (String) getItem(position);
            if (filename==null) return convertView;
            // A recycled row leaves its old position a detached checkbox with that song's path and
            // checked state, so the old entry no longer follows the row it now shows.
            if (checkBoxes.get("" + vh.position) == vh.checkBox) {
                // E.g. a row showing position 2 reused for 12: entry "2" gets a fresh detached
                // checkbox, and "12" then points to this row's checkbox. A new holder starts at
                // position 0, but its new checkbox never matches an existing entry.
                putDetachedCheckBox(vh.position);
            }
            vh.position = position;
            vh.checkBox.setTag(filename);
            // A new listener per bind carries the current position, so a tap updates the id of the
            // song now shown.
            vh.checkBox.setOnClickListener(new CheckBoxClickListener(this,position));
            vh.titleLabel.setText( Setting.getFileName(filename));
            // Checked state comes from selectedIds, not from the reused checkbox, so nothing
            // carries over from the previous song.
            vh.checkBox.setChecked(selectedIds.contains("," + position + ","));
            checkBoxes.put("" + position, vh.checkBox);

            return convertView;
        }

        /**
         * position keeps the last bound position, read on reuse to release that position's entry.
         */
        private class ViewHolder {
            StyledCheckBox checkBox;
            TextView titleLabel;
            int position;
        }
    }
    /**
     * Returns the first checked position after the given one; if none is found it returns position
     * + 1, capped at the number of rows.
     */
    public int getNextCheckedPosition(int position){
        // Checked state is read from the checkboxes, not from selectedIds. With 5 entries: from 2
        // with only 4 checked gives 4; with none checked gives 3; from 4 or later gives 5.
        int positionReturn = position+1;
        if (positionReturn>checkBoxes.size()){
            positionReturn = checkBoxes.size();
        }
        for (int i=positionReturn; i<checkBoxes.size(); i++) {
            int index = i;
            CheckBox cb = (CheckBox) checkBoxes.get("" + i);
            if (cb != null){
                boolean status = cb.isChecked();
                if(status ==true){
                    positionReturn = index;
                    break;
                }
            }
        }
        return positionReturn;
    }
    /**
     * Walks back from position - 1 (at least 0) to 0 for the nearest checked entry; if none is
     * checked it returns position - 1, or 0 when that would be negative. From 3 with only row 1
     * checked it returns 1.
     */
    public int getPreviousCheckedPosition(int position){
        int positionReturn = position-1;
        if (positionReturn<0){
            positionReturn = 0;
        }
        for (int i=positionReturn; i>=0; i--) {
            try {
                // The result is parsed from getKey(i) while the checkbox is fetched by the key
                // ""+i; a null key, or an exception such as a key that is not a number, moves on
                // to the next lower i.
                if (checkBoxes.getKey(i) == null) continue;
                int index = Integer.parseInt("" + checkBoxes.getKey(i));
                CheckBox cb = (CheckBox) checkBoxes.get("" + i);
                if (cb != null) {
                    boolean status = cb.isChecked();
                    if (status == true) {
                        positionReturn = index;
                        break;
                    }
                }
            }catch (Exception e){}
        }
        return positionReturn;
    }

    /**
     * Returns the path of the song at this position, or "" if there is no such row.
     */
    public String getItemTag(int position){
        // The path comes from the checkbox tag set in putDetachedCheckBox or getView.
        CheckBox cb = (CheckBox) checkBoxes.get("" + position);
        if (cb != null){
            return cb.getTag().toString();
        }
        return "";
    }
}
