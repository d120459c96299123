/*
 * Builds the music player's menu bar of three text buttons in one row: reset, search word and
 * search song, labelled with (R), (W) and (S). Each click listener records a popup anchor through
 * recordPosition and then calls the matching method on the MusicPlayerView that holds the bar.
 * relayout applies new bounds and places the buttons again with the same chaining the constructor
 * uses.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class SongMenuLayout extends AbsoluteLayout {

    private Context context;
    private ImageLabelView resetButton;
    private ImageLabelView searchWordButton;
    private ImageLabelView searchSongButton;

    /**
     * Each button after the first starts one gap past the previous button's right edge: with a gap
     * of 5 and the reset button ending at 105, search word starts at 110.
     */
    public void relayout(LayoutParams params) {
        this.setLayoutParams(params);

        resetButton.setLayoutParams(
                new LayoutParams(
                        Setting.songMenuButtonWidth,
                        Setting.menuButtonHeight,
                        Setting.menuButtonGap,
                        Setting.menuButtonTop));
        ViewBounds resetRect = Setting.getBounds(resetButton);

        searchWordButton.setLayoutParams(
                new LayoutParams(
                        resetRect.width,
                        resetRect.height,
                        resetRect.right + Setting.menuButtonGap,
                        resetRect.top));
        ViewBounds wordRect = Setting.getBounds(searchWordButton);

        // Search song takes the reset button's size and top but the search-word button's right
        // edge for its left, so all three share one size and one row.
        searchSongButton.setLayoutParams(
                new LayoutParams(
                        resetRect.width,
                        resetRect.height,
                        wordRect.right + Setting.menuButtonGap,
                        resetRect.top));
    }

    public SongMenuLayout(Context context, LayoutParams params) {
        super(context);
        this.setLayoutParams(params);
        this.context = context;

        setBackgroundResource(R.drawable.menubg);

        resetButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnResetSong) + "(R)",
                R.drawable.clearbg,
                0,
                0,
                false);
        resetButton.setTextColor(Color.BLACK);
        addView(
                resetButton,
                new LayoutParams(
                        Setting.songMenuButtonWidth,
                        Setting.menuButtonHeight,
                        Setting.menuButtonGap,
                        Setting.menuButtonTop));
        // Read after the button is added, since both later buttons take their size and top from
        // it.
        ViewBounds resetRect = Setting.getBounds(resetButton);

        resetButton.setOnClickListener(new ResetSongClickListener(this));

        searchWordButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnSearchSongWord) + "(W)",
                R.drawable.clearbg,
                0,
                0,
                false);
        searchWordButton.setTextColor(Color.BLACK);
        addView(
                searchWordButton,
                new LayoutParams(
                        resetRect.width,
                        resetRect.height,
                        resetRect.right + Setting.menuButtonGap,
                        resetRect.top));
        ViewBounds wordRect = Setting.getBounds(searchWordButton);

        searchWordButton.setOnClickListener(new SearchWordClickListener(this));

        searchSongButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnSearchSong) + "(S)",
                R.drawable.clearbg,
                0,
                0,
                false);
        searchSongButton.setTextColor(Color.BLACK);
        addView(
                searchSongButton,
                new LayoutParams(
                        resetRect.width,
                        resetRect.height,
                        wordRect.right + Setting.menuButtonGap,
                        resetRect.top));

        searchSongButton.setOnClickListener(new SearchSongClickListener(this));
    }

    // Stores where the popup menu opened by this button should appear.
    void recordPosition(View view) {
        try {
            // A view not inside a SongMenuLayout fails the cast; the exception is swallowed and
            // the previous anchor stays in place.
            SongMenuLayout menuLayout = (SongMenuLayout) view.getParent();
            ViewBounds menuRect = Setting.getBounds(menuLayout);
            ViewBounds btnRect = Setting.getBounds(view);
            // X is the button's absolute left plus one gap and Y the bar's bottom edge, so the
            // popup anchor lies under the clicked button.
            Setting.menuAnchorX = btnRect.absoluteLeft + Setting.menuButtonGap;
            Setting.menuAnchorY = menuRect.absoluteTop + menuRect.height;
        } catch (Exception ignored) {
        }
    }
}
