package com.ixrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.androidquery.util.XmlDom;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The theme and wallpaper centers' request URLs and the lists read from the replies. */
@RunWith(RobolectricTestRunner.class)
public class CenterDataParserTest {
    /**
     * The host seen before the class ran; it is put back afterwards so later classes get the
     * original.
     */
    private static String host;

    @BeforeClass
    public static void setHost() {
        host = Setting.serverHost;
        // Only the text matters here: every expected URL below starts with it.
        Setting.setServerHost("http://127.0.0.1:1/");
    }

    @AfterClass
    public static void restoreHost() {
        Setting.setServerHost(host);
    }

    @Test
    public void themeListUrlSkipsEmptyValuesAndEncodesText() {
        // The empty and null second and third values add no key at all. Page 0 is kept, and the
        // space in new theme becomes a plus sign.
        assertEquals("http://127.0.0.1:1/tools/GetThemeList.aspx?type=new+theme&page=0&pagesize=12&userName=ann&style=win",
                CenterDataParser.UrlBuilder.buildThemeListUrl("new theme", "", null, 0, 12, "win", "ann"));
        // With every text null and both numbers -1, not even the question mark is added.
        assertEquals("http://127.0.0.1:1/tools/GetThemeList.aspx",
                CenterDataParser.UrlBuilder.buildThemeListUrl(null, null, null, -1, -1, null, null));
    }

    @Test
    public void themeListReadsEachThemeAndItsThumbnail() throws Exception {
        ArrayList<CenterDataParser.ThemeItem> items = new ArrayList<>();
        // The list must end with exactly the two parsed themes, so this older entry has to be
        // cleared first.
        items.add(new CenterDataParser.ThemeItem()); // an older page is replaced
        String count = CenterDataParser.UrlBuilder.parseThemeList(new XmlDom("<Root><count>7</count>"
                + "<theme><title>Sea</title><package>com.sea</package><mobi>20</mobi><Favorablemobi>10</Favorablemobi></theme>"
                + "<theme><title>Sky</title><package>com.sky</package></theme></Root>"), items);
        // The count element's text comes back as a string.
        assertEquals("7", count);
        assertEquals(2, items.size());
        assertEquals(20, items.get(0).mobi);
        assertEquals(10, items.get(0).favorableMobi);
        // Thumbnail paths join the host, res/ThemeFile, the package and Thumb/s_01.jpg.
        assertEquals("http://127.0.0.1:1/res/ThemeFile/com.sea/Thumb/s_01.jpg", items.get(0).thumbUrl);
        // Sky has no mobi element, which reads as 0.
        assertEquals(0, items.get(1).mobi);
    }

    @Test
    public void wallpapersOfASubjectUseTheSubjectFolder() throws Exception {
        XmlDom reply = new XmlDom("<Root><wallpaper><ParentDirName>p</ParentDirName><DirName>d</DirName>"
                + "<PhotoName>x1</PhotoName></wallpaper></Root>");
        ArrayList<CenterDataParser.WallpaperItem> items = new ArrayList<>();
        // Without a subject the result is null and paths come from ParentDirName and DirName;
        // thumbnails add small/ and the hh_ prefix.
        assertNull(CenterDataParser.UrlBuilder.parseWallpapers(reply, items, null, null));
        assertEquals("http://127.0.0.1:1/res/Resource/p/d/small/hh_x1.jpg", items.get(0).thumbUrl);
        assertEquals("http://127.0.0.1:1/res/Resource/p/d/x1.jpg", items.get(0).imageUrl);
        // Parsing again with a parent folder and a subject id replaces the earlier item instead of
        // adding to it.
        CenterDataParser.UrlBuilder.parseWallpapers(reply, items, "cars", "sub9");
        assertEquals(1, items.size());
        assertEquals("cars", items.get(0).parentDirName);
        // With a subject, the image sits under WallPaperSubject and the subject id, ignoring the
        // reply's own folders.
        assertEquals("http://127.0.0.1:1/res/Resource/WallPaperSubject/sub9/x1.jpg", items.get(0).imageUrl);
    }

    @Test
    public void themeDetailReadsPricesAndFavourite() throws Exception {
        CenterDataParser.ThemeDetail detail = new CenterDataParser.ThemeDetail();
        CenterDataParser.UrlBuilder.parseThemeDetail(new XmlDom("<Root><title>Sea</title><package>com.sea</package>"
                + "<UserName>bob</UserName><mobi>30</mobi><IsFavorites>1</IsFavorites><Favorablemobi>x</Favorablemobi></Root>"), detail);
        assertEquals("Sea", detail.title);
        assertEquals("bob", detail.userName);
        assertEquals(30, detail.mobi);
        assertEquals(1, detail.isFavorites);
        // A Favorablemobi of x is not a number and reads as 0 instead of throwing.
        assertEquals(0, detail.favorableMobi);
    }

    @Test
    public void fontsGetAnEncodedPictureAndTheFontMark() throws Exception {
        ArrayList<CenterDataParser.ThemeItem> items = new ArrayList<>();
        CenterDataParser.UrlBuilder.parseFonts(new XmlDom("<Root><font><FontName>Hand Write</FontName>"
                + "<mobi>x</mobi><Favorablemobi>30</Favorablemobi></font></Root>"), items);
        // In a path the space is encoded as %20, not as the plus sign used in the theme list's
        // query.
        assertEquals("http://127.0.0.1:1/res/Resource/Fonts/Hand%20Write.jpg", items.get(0).thumbUrl);
        // Font items are marked by the status text font_flag.
        assertEquals("font_flag", items.get(0).status);
        assertEquals(0, items.get(0).mobi);
        assertEquals(30, items.get(0).favorableMobi);
    }
}
