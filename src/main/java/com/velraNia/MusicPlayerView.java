/*
 * Builds a music player tile from a menu bar at the top, a playlist view and a song player view,
 * sharing one MediaPlayer for playback. playNext, playPrevious and setCurrentIndex lead to
 * playCurrent, which picks a path through getCurrentPath. playPath then prepares the player,
 * derives the singer and title from the file name, loads lyrics and drives the player view. Song
 * and lyric search views are added as children tagged SearchSong or SearchWord, and relayout
 * resizes them by tag. A phone-state listener stops playback while a call is ringing or active.
 */
package com.velraNia;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.FileSearchView;
import com.velraNia.control.LrcSearchView;
import com.velraNia.control.PlaylistView;
import com.velraNia.control.SongMenuLayout;
import com.velraNia.control.SongPlayerView;
import com.velraNia.control.SongSearchView;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Music player tile.
 */
public class MusicPlayerView extends BaseTileView {
    Context context;
    private SongMenuLayout topView;
    private SongPlayerView playView = null;
    /**
     * Last path reported by the song search, written by SearchSongEventListener before it checks
     * that path.
     */
    String currentSongPath = "";
    public MediaPlayer player = null;
    /**
     * Playlist position from which getCurrentPath starts searching for a checked entry.
     */
    private int currentIndex = 0;
    private String currentTitle = "";
    private String lrcPath = "";
    /**
     * Lines of the current track's .lrc file split on CRLF, or null when the track has no lyric
     * file.
     */
    public String[] lyricLines = null;
    public String displayTitle = "";
    List<String> playList = new ArrayList<String>();
    /**
     * Player view layouts. The shown one fills the upper half below the menu while the playlist is
     * visible. The hidden one fills the whole area below the menu.
     */
    private AbsoluteLayout.LayoutParams shownLayoutParams;
    private AbsoluteLayout.LayoutParams hiddenLayoutParams;
    PlaylistView playListView;

    public MusicPlayerView(Context context, AbsoluteLayout.LayoutParams lp) {
        super(context);
        this.context = context;
        setEnabledFlag(true);
        setLayoutParams(lp);
        bounds = Setting.getBounds(lp);

        // init media player
        player = new MediaPlayer();
        // Completion moves on to another track. The error listener returns false, so errors also
        // end in completion.
        player.setOnCompletionListener(new MusicCompletionListener(this));
        player.setOnErrorListener(new MusicErrorListener(this));

        // init view of menu
        topView = new SongMenuLayout(context,
                new AbsoluteLayout.LayoutParams(bounds.width, Setting.topBarHeight, 0, 0));
        this.addView(topView);

        // init playlist view
        ViewBounds tb = Setting.getViewBounds(topView);
        // The space under the menu is split in two, e.g. tile height 600 with a 50-high menu gives
        // menuHeight 275, so the player view is 275 high with the list showing and 550 without.
        int menuHeight = (bounds.height - tb.height) / 2;
        shownLayoutParams = new AbsoluteLayout.LayoutParams(bounds.width, menuHeight, 0, tb.bottom);
        hiddenLayoutParams = new AbsoluteLayout.LayoutParams(bounds.width, menuHeight * 2, 0,
                tb.bottom);
        // The playlist sits directly under the shown player area, at tb.bottom + menuHeight, and
        // takes the other half.
        playListView = new PlaylistView(context,
                new AbsoluteLayout.LayoutParams(bounds.width, menuHeight, 0, shownLayoutParams.y
                        + shownLayoutParams.height));
        // The playlist starts invisible, so the player view below is first built with the hidden
        // layout. The toggleView call then makes the list visible and shrinks the player view to
        // the shown half.
        playListView.setVisibility(INVISIBLE);
        this.addView(playListView);

        // init play view
        playView = new SongPlayerView(context, playListView.getVisibility() == View.VISIBLE ? shownLayoutParams : hiddenLayoutParams);
        playView.setTag("MusicPlayView");
        this.addView(playView);
        toggleView();

        // phone manager listener
        TelephonyManager tpm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 监听打电话事件
        tpm.listen(new CallStateListener(),
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void relayout(AbsoluteLayout.LayoutParams lp) {
        // Repeats the constructor's layout steps for the new bounds while keeping the playlist's
        // current visibility.
        setLayoutParams(lp);
        bounds = Setting.getBounds(lp);
        // resetting menu view
        topView.relayout(new AbsoluteLayout.LayoutParams(bounds.width, Setting.topBarHeight, 0, 0));
        ViewBounds tb = Setting.getViewBounds(topView);
        // resetting playlist view
        int menuHeight = (bounds.height - tb.height) / 2;
        shownLayoutParams = new AbsoluteLayout.LayoutParams(bounds.width, menuHeight, 0, tb.bottom);
        hiddenLayoutParams = new AbsoluteLayout.LayoutParams(bounds.width, menuHeight * 2, 0, tb.bottom);
        playListView.relayout(new AbsoluteLayout.LayoutParams(bounds.width, menuHeight, 0,
                shownLayoutParams.y + shownLayoutParams.height));
        // resetting playview
        playView.relayout(playListView.getVisibility() == View.VISIBLE ? shownLayoutParams : hiddenLayoutParams);
        // resetting SearchLrcPage
        for (int i = 0; i < this.getChildCount(); i++) {
            // Get the tag attribute
            if (this.getChildAt(i).getTag() != null) {
                String tag = this.getChildAt(i).getTag().toString();
                // Search overlays are found by tag prefix and stretched to the full tile. Children
                // without a tag, or with any other tag, are left as they are.
                if (tag.startsWith("SearchSong")) {
                    ((SongSearchView) this.getChildAt(i))
                            .relayout(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
                } else if (tag.startsWith("SearchWord")) {
                    ((LrcSearchView) this.getChildAt(i))
                            .relayout(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
                } else if (tag.startsWith("SearchFiles")) {
                    ((FileSearchView) this.getChildAt(i))
                            .relayout(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
                }
            }
        }
    }

    /**
     * Asks whether to search for music files. Yes goes to ScanConfirmListener, which clears the
     * list and calls startMediaScan. No cancels the dialog.
     */
    public void showScanDialog() {
        new CustomAlertDialog(context).setTitle(context
                .getString(R.string.Alarm))
                .setMessage(context.getString(R.string.FileExtSearchTips))
                .setIcon(R.drawable.icon_question).setConfirm(
                context.getString(R.string.yes),
                new ScanConfirmListener(this)).setCancel(
                context.getString(R.string.no),
                new ScanDeclineListener(this)).show();
    }

    /**
     * Set by ScanConfirmListener before each scan to a ScanResultHandler tied to that scan's
     * progress dialog.
     */
    Handler scanHandler;

    final void startMediaScan() {
        // MediaScanTask runs on the background executor, so scanning happens off the UI thread.
        BackgroundExecutor.getInstance().execute(new MediaScanTask(this));
    }

    public void promptScan() {
        showScanDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Wrapped in try because isPlaying or stop can throw when the player is in an invalid
        // state or is null after notifyLauncher.
        try {
            if (player.isPlaying())
                player.stop();
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void stopPlayback() {
        // Stops the track if one is playing, and clears the playlist view's in-memory song list
        // when it exists.
        if (player.isPlaying())
            player.stop();
        if (playListView.songs != null)
            playListView.songs.clear();
    }

    public void replay() {
        // Opens the lyric search for the title and lyric path last stored by playPath or
        // lrcPathAt.
        showWordSearch(currentTitle, lrcPath);
    }

    public void playIndex(int fileIndex) {
        // Opens the lyric search for the playlist entry at fileIndex, using its derived title and
        // lyric path. It does not start the MediaPlayer.
        String title = songTitleAt(fileIndex);
        String filePath = lrcPathAt(fileIndex);
        showWordSearch(title, filePath);
    }

    private String lrcPathAt(int fileIndex) {
        // The lyric path is songWordDir plus the full file name plus .lrc, e.g. song.mp3 gives
        // songWordDir + song.mp3.lrc. A null, empty or missing entry yields an empty string. A
        // resolved path also overwrites the shared lrcPath field that replay uses.
        String filePath = playListView.getItemTag(fileIndex);
        String result = "";
        if (filePath == null || filePath.equals(""))
            return result;
        try {
            File file = new File(filePath);
            if (!file.exists())
                return result;
            lrcPath = Setting.songWordDir + file.getName() + ".lrc";
            result = lrcPath;
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

    private void showWordSearch(String keywords, String path) {
        // An empty title or lyric path means the entry could not be resolved, so a tip toast is
        // shown instead of a search view.
        if (keywords.equals("") || path.equals("")) {
            String textMessage = context.getString(R.string.SearchWordTips);
            Setting.showToast(context, textMessage);
            return;
        }
        LrcSearchView fileView = new LrcSearchView(context,
                keywords, path, new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
        // The tag lets relayout resize this view and lets SearchWordEventListener remove it
        // through removeChildByTag.
        fileView.setTag("SearchWord");
        fileView.setListener(new SearchWordEventListener(this, new EventPool()));
        MusicPlayerView.this.addView(fileView);
    }

    public void showSearchSongs() {
        // Searches for songs using the title of the track last played, which is empty before any
        // track has played.
        showSongSearch(currentTitle);
    }

    public void showSongSearchAt(int fileIndex) {
        String title = songTitleAt(fileIndex);
        showSongSearch(title);
    }

    private void showSongSearch(String keywords) {
        SongSearchView fileView = new SongSearchView(context, keywords, new AbsoluteLayout.LayoutParams(
                bounds.width, bounds.height, 0, 0));
        // Tagged SearchSong so relayout can resize it and SearchSongEventListener can remove it
        // when a result or close event arrives.
        fileView.setTag("SearchSong");
        fileView.setOperateListener(new SearchSongEventListener(this, new EventPool()));
        MusicPlayerView.this.addView(fileView);
    }

    private String songTitleAt(int fileIndex) {
        // The title is the file name cut at its first dot. If exactly one dash splits that into
        // two parts, the part after the dash is kept: Singer-Song.mp3 gives Song, while a-b-c.mp3
        // stays a-b-c. A null, empty or missing entry gives an empty string.
        String filePath = playListView.getItemTag(fileIndex);
        String result = "";
        if (filePath == null || filePath.equals(""))
            return result;
        try {
            File file = new File(filePath);
            if (!file.exists())
                return result;
            result = file.getName();
            if (result.indexOf(".") != -1)
                result = result.substring(0, result.indexOf("."));
            if (result.indexOf("-") != -1) {
                if (result.split("-").length == 2)
                    result = result.split("-")[1];
            }
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both stop playback and set Setting.isDevelopment to true.
            // Returning to idle sets it back to false but does not resume the track.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 电话状态：响铃
                    Setting.isDevelopment = true;
                    stopPlayer();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 电话状态：接听
                    Setting.isDevelopment = true;
                    stopPlayer();
                    break;
                case TelephonyManager.CALL_STATE_IDLE: // 电话状态：空闲
                    Setting.isDevelopment = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starting at currentIndex, returns the first entry whose checkbox (keyed by its index as a
     * string) is checked. If no later entry is checked, it falls back to the entry at
     * currentIndex. E.g. index 2 unchecked and index 3 checked gives entry 3, while currentIndex
     * stays 2.
     */
    private String getCurrentPath() {
        if (playListView == null)
            return "";
        String result;
        if (playListView.checkBoxes != null) {
            for (int i = currentIndex; i < playListView.checkBoxes.size(); i++) {
                CheckBox checkBox = (CheckBox) playListView.checkBoxes.get("" + i);
                if (checkBox != null && checkBox.isChecked()) {
                    result = playListView.getItemTag(i);
                    return result;
                }
            }
        }
        result = playListView.getItemTag(currentIndex);
        return result;
    }

    private void stopPlayer() {
        // Stops the MediaPlayer and ignores any state error, then stops the player view, so the
        // view is reset even when the player could not be stopped.
        try {
            if (player.isPlaying())
                player.stop();
        } catch (Exception ex) {
        }
        playView.stopPlay();
    }

    public void toggleView() {
        // Flips the playlist's visibility and resizes the player view to match: half height while
        // the list shows, full height otherwise. Errors are ignored.
        try {
            playListView.setVisibility(playListView.getVisibility() == View.VISIBLE ? View.INVISIBLE
                    : View.VISIBLE);
            playView.relayout(playListView.getVisibility() == View.VISIBLE ? shownLayoutParams : hiddenLayoutParams);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onInit() {
        // Hides the parent container when the tile has one.
        if (this.getParent() != null)
            ((ViewGroup) this.getParent()).setVisibility(View.INVISIBLE);
    }

    @Override
    public void notifyLauncher() {
        // After the base notification, the player is stopped and set to null, so code that runs
        // later cannot assume player is present.
        super.notifyLauncher();
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    public void playNext() {
        // Moves currentIndex to the previous checked position reported by the playlist view and
        // plays it. playPrevious does the same with the next checked position.
        currentIndex = playListView.getPreviousCheckedPosition(currentIndex);
        setCurrentIndex(currentIndex);
    }

    public void playPrevious() {
        currentIndex = playListView.getNextCheckedPosition(currentIndex);
        setCurrentIndex(currentIndex);
    }

    public void setCurrentIndex(int index) {
        // Playback goes through getCurrentPath, so the track played may be a later checked entry
        // rather than the one at index.
        currentIndex = index;
        playCurrent();
    }

    public void playCurrent() {
        String currentPath = getCurrentPath();
        playPath(currentPath);
    }

    void playPath(String path) {
        // Does nothing when the path is null, empty or missing, or when reset, setDataSource or
        // prepare throws. In those cases the title and lyric fields keep their previous values.
        if (path == null || path.equals(""))
            return;
        File file;
        try {
            file = new File(path);
            if (!file.exists())
                return;
        } catch (Exception ex) {
            return;
        }
        try {
            // reset returns the MediaPlayer to its idle state, so a new data source can be set
            // even while a track is loaded.
            player.reset();
            if (!path.equals(""))
                player.setDataSource(path);
            player.prepare();
        } catch (Exception ex) {
            return;
        }
        // Name parsing matches songTitleAt but also keeps the singer. Singer-Song.mp3 gives singed
        // Singer and currentTitle Song, so the player view shows SingerSong and displayTitle is
        // 《Song》.
        String title = file.getName();
        if (title.indexOf(".") != -1)
            title = title.substring(0, title.indexOf("."));
        String singed = "";
        currentTitle = title;
        if (title.indexOf("-") != -1) {
            if (title.split("-").length == 2) {
                singed = title.split("-")[0];
                currentTitle = title.split("-")[1];
            }
        }
        displayTitle = "《" + currentTitle + "》";
        // Lyrics are read from songWordDir + the full file name + .lrc and split on CRLF. Without
        // such a file, lyricLines is null.
        lrcPath = Setting.songWordDir + file.getName() + ".lrc";
        if (new File(lrcPath).exists()) {
            lyricLines = new FileUtils2().readText(lrcPath).split("\r\n");
        } else
            lyricLines = null;
        playView.showSong(singed + currentTitle);
        playView.play();
    }
}
