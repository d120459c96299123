package com.velraNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.GridView;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The music player window: the saved playlist, a double tap plays a song with its lyric. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MusicPlayerWindowTest {

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void doubleTapPlaysTheSongAndReadsItsLyric() throws Exception {
        Launcher launcher = Windows.start();
        File dir = new File(launcher.getFilesDir(), "music");
        File first = write(new File(dir, "Ann-First.mp3"), "x");
        File second = write(new File(dir, "Bob-Second.mp3"), "x");
        Setting.setConfig(launcher, "PlayList", first.getPath() + ";" + new File(dir, "gone.mp3") + ";" + second.getPath());
        write(new File(Setting.songWordDir, "Bob-Second.mp3.lrc"), "[00:01]la\r\n[00:02]di");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        MusicPlayerView player = new MusicPlayerView(launcher, launcher.createLayoutParams());
        launcher.openWindow(player, "MusicPlayer", launcher.getString(R.string.WndMusicPlayer), "");
        GridView list = player.findViewWithTag("lvMusic");
        Windows.await(() -> list.getChildCount() == 2);
        assertEquals("a missing file leaves the list", 2, player.playListView.songs.size());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("one tap plays nothing", "", player.displayTitle);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("《Second》", player.displayTitle);
        assertArrayEquals(new String[] {"[00:01]la", "[00:02]di"}, player.lyricLines);
        Field field = MusicPlayerView.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer media = (MediaPlayer) field.get(player);
        assertTrue(media.isPlaying());
        assertEquals(DataSource.toDataSource(second.getPath()), ((ShadowMediaPlayer) Shadow.extract(media)).getDataSource());
    }

    @Test
    public void selectAllAlsoChecksTheSongsBelowTheShownRows() throws Exception {
        Launcher launcher = Windows.start();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            list.append(write(new File(launcher.getFilesDir(), "music/Song" + i + ".mp3"), "x").getPath()).append(';');
        }
        Setting.setConfig(launcher, "PlayList", list.toString());
        MusicPlayerView player = new MusicPlayerView(launcher, launcher.createLayoutParams());
        launcher.openWindow(player, "MusicPlayer", launcher.getString(R.string.WndMusicPlayer), "");
        GridView rows = player.findViewWithTag("lvMusic");
        Windows.await(() -> rows.getChildCount() > 0);
        assertTrue("some songs lie below the shown rows", rows.getChildCount() < 40);
        Windows.press(player, launcher.getString(R.string.BtnSelectAll));
        rows.setSelection(39);
        Windows.await(() -> rows.getLastVisiblePosition() == 39);
        android.widget.CheckBox last = (android.widget.CheckBox) Windows.find(rows.getChildAt(rows.getChildCount() - 1), android.widget.CheckBox.class, null);
        assertTrue("the last song is selected", last.isChecked());
    }

    /** The launcher started with forty songs in its play list, the music player open on them. */
    private static MusicPlayerView playerWithFortySongs() throws Exception {
        Launcher launcher = Windows.start();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            String path = write(new File(launcher.getFilesDir(), "music/Song" + i + ".mp3"), "x").getPath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
            list.append(path).append(';');
        }
        Setting.setConfig(launcher, "PlayList", list.toString());
        MusicPlayerView player = new MusicPlayerView(launcher, launcher.createLayoutParams());
        launcher.openWindow(player, "MusicPlayer", launcher.getString(R.string.WndMusicPlayer), "");
        Windows.await(() -> ((GridView) player.findViewWithTag("lvMusic")).getChildCount() > 0);
        return player;
    }

    /** The playing song comes to its end. */
    private static void endSong(MusicPlayerView player) throws Exception {
        Field field = MusicPlayerView.class.getDeclaredField("player");
        field.setAccessible(true);
        ((ShadowMediaPlayer) Shadow.extract(field.get(player))).invokeCompletionListener();
    }

    @Test
    public void aSongEndingAfterTheListScrolledBackUpIsFollowedByTheNextSong() throws Exception {
        MusicPlayerView player = playerWithFortySongs();
        GridView rows = player.findViewWithTag("lvMusic");
        while (rows.getLastVisiblePosition() < 39) {
            rows.scrollListBy(rows.getHeight() / 3);
            Windows.await(() -> true);
        }
        int row = 38 - rows.getFirstVisiblePosition();
        rows.performItemClick(rows.getChildAt(row), 38, 38);
        rows.performItemClick(rows.getChildAt(row), 38, 38);
        assertEquals("《Song38》", player.displayTitle);
        while (rows.getFirstVisiblePosition() > 0) {
            rows.scrollListBy(-rows.getHeight() / 3);
            Windows.await(() -> true);
        }
        endSong(player);
        assertEquals("《Song39》", player.displayTitle);
    }

    @Test
    public void theSongAfterTheLastShownRowFollowsWhenTheListWasNeverScrolled() throws Exception {
        MusicPlayerView player = playerWithFortySongs();
        GridView rows = player.findViewWithTag("lvMusic");
        int last = rows.getLastVisiblePosition();
        rows.performItemClick(rows.getChildAt(last), last, last);
        rows.performItemClick(rows.getChildAt(last), last, last);
        assertEquals("《Song" + last + "》", player.displayTitle);
        endSong(player);
        assertEquals("《Song" + (last + 1) + "》", player.displayTitle);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuButtonsShowTheirWholeLabelsInsideTheWindow() throws Exception {
        Launcher launcher = Windows.start();
        launcher.openWindow(new MusicPlayerView(launcher, launcher.createLayoutParams()), "MusicPlayer", launcher.getString(R.string.WndMusicPlayer), "");
        Windows.draw(launcher, "music_menu");
        int[] names = {R.string.BtnResetSong, R.string.BtnSearchSongWord, R.string.BtnSearchSong};
        for (int i = 0; i < names.length; i++) {
            android.widget.TextView label = Windows.find(launcher.desktopLayout, android.widget.TextView.class,
                    launcher.getString(names[i]) + "(" + "RWS".charAt(i) + ")");
            Windows.assertInside(TopMenuActions.getWindow(launcher, "MusicPlayer"), (android.view.View) label.getParent());
            Windows.assertOneLine(label);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playAndTheSeekBarLieInsideTheirPanelsAboveTheTaskBar() throws Exception {
        Launcher launcher = Windows.start();
        MusicPlayerView player = new MusicPlayerView(launcher, launcher.createLayoutParams());
        launcher.openWindow(player, "MusicPlayer", launcher.getString(R.string.WndMusicPlayer), "");
        Windows.draw(launcher, "music_panels");
        android.view.View window = TopMenuActions.getWindow(launcher, "MusicPlayer");
        android.view.View play = (android.view.View) Windows.find(player.playListView, android.widget.TextView.class, launcher.getString(R.string.BtnPlay)).getParent();
        android.view.View panel = player.findViewWithTag("MusicPlayView");
        android.view.View seek = Windows.find(panel, android.widget.SeekBar.class, null);
        assertTrue(Windows.assertInside(player.playListView, play).bottom <= 1785 && Windows.assertInside(window, play).bottom <= 1785);
        assertTrue(Windows.assertInside(panel, seek).bottom <= 1785 && Windows.assertInside(window, seek).bottom <= 1785);
        for (int name : new int[] {R.string.BtnPlay, R.string.BtnSelectAll, R.string.BtnDeSelect, R.string.BtnShowList}) {
            android.widget.TextView label = Windows.find(player, android.widget.TextView.class, launcher.getString(name));
            Windows.assertInside((android.view.View) label.getParent(), label);
            Windows.assertOneLine(label);
        }
    }
}
