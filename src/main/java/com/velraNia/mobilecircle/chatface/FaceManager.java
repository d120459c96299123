/*
 * Process-wide store of the face table and the code that turns face codes in text into image
 * spans. downloadFaces starts a download whose FaceDownloadCallback sets basePath and calls
 * loadFaceList. That fills charToFile from code to file name, the flat faces list and pages, the
 * pageSize chunks shown by the picker grid. buildImageSpan makes one span for a picked face, while
 * buildSpannable and buildHtmlSpannable scan message text with FACE_REGEX and replace known codes
 * with animated drawables, shared through caller-supplied caches, or with still bitmaps.
 */
package com.velraNia.mobilecircle.chatface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.velraNia.Setting;
import com.velraNia.R;
import com.velraNia.mobilecircle.tool.AnimatedGifDrawable;
import com.velraNia.newmobiletool.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    /**
     * Matches an opening bracket, one or more characters other than ], and a closing bracket, e.g.
     * [smile] in hi[smile].
     */
    public static String FACE_REGEX = "\\[[^\\]]+\\]";
    private static FaceManager instance;
    /**
     * Faces per picker page; FaceDownloadCallback overwrites it with the size passed to
     * downloadFaces.
     */
    int pageSize = 20;
    /**
     * Keys are the exact matched text, brackets included, so lookups are case-sensitive even
     * though the patterns are compiled with CASE_INSENSITIVE.
     */
    public HashMap<String, String> charToFile = new HashMap();

    private List<FaceItem> faces = new ArrayList<FaceItem>();
    /**
     * Filled in place by loadFaceList and never reassigned, so holders of this reference, such as
     * the picker layout, see reloads.
     */
    public List<List<FaceItem>> pages = new ArrayList();

    /**
     * Prefix joined directly to file names, so it must end in a separator; the download callback
     * sets it ending in /gif/.
     */
    public String basePath = "";

    private FaceManager() {
    }

    /**
     * Created lazily on the first call; every later call returns that same instance.
     */
    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }

    /**
     * Returns null for an empty code or an image that cannot be decoded. Otherwise the image is
     * scaled to a square of the picker's emoji height and spans the whole code, so the underlying
     * text still holds the code.
     */
    public SpannableString buildImageSpan(Context context, String resPath, String character) {
        if (TextUtils.isEmpty(character)) {
            return null;
        }
        ImageSpan imageSpan = null;
        Bitmap bitmap = BitmapFactory.decodeFile(resPath);
        int size = context.getResources().getDimensionPixelSize(
                R.dimen.chat_custom_viewpager_grid_item_emoji_height);

        if (null != bitmap) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
        if (bitmap == null) {
            return null;
        }
        imageSpan = new ImageSpan(context, bitmap);
        
        SpannableString spannable = new SpannableString(character);
        spannable.setSpan(imageSpan, 0, character.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Handles one still-image face at or after from, then recurses from the end of that match and
     * stops its own loop, so each recursion level places one span. Example: on a[x]b[y] the span
     * covers 1 to 4, then the call repeats with from 4, rescans, skips the match at 1 and places
     * [y] at 5.
     */
    private void applyFaceSpansFrom(Context context, SpannableString spannableString,
                                    Pattern pattern, int from) throws Exception {
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {
            String character = matcher.group();

            // The matcher always scans from the start of the text, so matches before from are
            // skipped here instead.
            if (matcher.start() < from) {
                continue;
            }

            String faceName = this.charToFile.get(character);
            if (TextUtils.isEmpty(faceName)) {
                continue;
            }

            int size = context.getResources()
                    .getDimensionPixelSize(R.dimen.chat_custom_list_item_emoji_height);
            String gifResName = this.basePath + faceName;

            File f = new File(gifResName);
            // Codes whose file is missing stay as plain text and the scan moves on to the next
            // match.
            if (!f.exists()) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(gifResName);

            if (null != bitmap) {
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            }

            int lastIndex = matcher.start() + character.length();

            if (null != bitmap) {
                spannableString.setSpan(new ImageSpan(bitmap), matcher.start(), lastIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Recursion goes on even when the bitmap failed to decode, which leaves that code as
            // text.
            if (lastIndex < spannableString.length()) {
                applyFaceSpansFrom(context, spannableString, pattern, lastIndex);
            }
            break;
        }
    }

    /**
     * Converts the HTML to styled text first so match offsets refer to the visible text, then adds
     * face spans. An exception during scanning is printed, and spans set before it are kept.
     */
    public SpannableString buildHtmlSpannable(Context context, String source,
                                              Hashtable<String, AnimatedGifDrawable> gifImageCaches,
                                              Vector<AnimatedGifDrawable> loadedGifBitmaps) {
        SpannableString spannableString = new SpannableString(Html.fromHtml(source));
        Pattern pattern = Pattern.compile(FACE_REGEX, Pattern.CASE_INSENSITIVE);
            try {
                applyFaceSpansCached(context, spannableString, pattern, 0, gifImageCaches,
                        loadedGifBitmaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return spannableString;
    }

    /**
     * Same as buildHtmlSpannable but treats source as plain text.
     */
    public SpannableString buildSpannable(Context context, String source,
                                          Hashtable<String, AnimatedGifDrawable> gifImageCaches,
                                          Vector<AnimatedGifDrawable> loadedGifBitmaps) {
        SpannableString spannableString = new SpannableString(source);
        Pattern pattern = Pattern.compile(FACE_REGEX, Pattern.CASE_INSENSITIVE);
            try {
                applyFaceSpansCached(context, spannableString, pattern, 0, gifImageCaches,
                        loadedGifBitmaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return spannableString;
    }

    /**
     * Animated faces get a span here and the loop continues. The first jpg or png match hands over
     * to applyFaceSpansFrom and the loop stops, so any GIFs after that point get a still image of
     * their first frame instead of an animation.
     */
    public void applyFaceSpansCached(Context context, SpannableString spannableString,
                                     Pattern pattern, int from, Hashtable<String, AnimatedGifDrawable> gifImageCaches,
                                     Vector<AnimatedGifDrawable> loadedGifBitmaps) throws Exception {
        Matcher matcher = pattern.matcher(spannableString);

        // Matches before from and codes missing from charToFile are skipped. gifImageCaches and
        // loadedGifBitmaps may each be null, which turns off caching or collecting respectively.
        while (matcher.find()) {
            String character = matcher.group();

            if (matcher.start() < from) {
                continue;
            }

            String faceName = this.charToFile.get(character);
            if (TextUtils.isEmpty(faceName)) {
                continue;
            }

            // The extension check ignores case, so X.PNG also takes the still-image path;
            // matcher.start() is passed so that this match itself is included.
            if ((faceName.toLowerCase().endsWith(".jpg"))
                    || (faceName.toLowerCase().endsWith(".png"))) {
                applyFaceSpansFrom(context, spannableString, pattern, matcher.start());
                break;
            } else {
                String gifResName = this.basePath + faceName;

                File f = new File(gifResName);
                if (!f.exists()) {
                    continue;
                }

                AnimatedGifDrawable gifDrawable = null;
                // Keyed by full file path, so the same face across messages that share one table
                // reuses one drawable.
                if ((gifImageCaches != null) && (gifImageCaches.containsKey(gifResName))) {
                    gifDrawable = gifImageCaches.get(gifResName);
                } else {
                    gifDrawable = new AnimatedGifDrawable(context, gifResName);

                    if (gifImageCaches != null) {
                        gifImageCaches.put(gifResName, gifDrawable);
                    }
                }

                ImageSpan imageSpan = new ImageSpan(gifDrawable, ImageSpan.ALIGN_BASELINE);

                int start = matcher.start();

                spannableString.setSpan(imageSpan, start, start + character.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each distinct drawable is added once, however many times it appears in the text.
                if ((loadedGifBitmaps != null) && (!loadedGifBitmaps.contains(gifDrawable))) {
                    loadedGifBitmaps.add(gifDrawable);
                }
            }
        }
    }

    /**
     * Only starts the download; the face list is loaded later by FaceDownloadCallback. filePath
     * names the asset that lists the faces, and pageSize is applied when the download reports
     * back.
     */
    public void downloadFaces(final Context context, int pageSize, boolean force,final String filePath) {
        String faceZipDownLocation = Setting.hostOf("http://down.chatfaces.example/") + "Resource/download/gif.zip";

        JsonParser.downloadFile(context, faceZipDownLocation, "", new FaceDownloadCallback(this, pageSize, context, filePath));
    }

    /**
     * Each line is expected as fileName,code. Every line's code goes into charToFile, but only
     * files found under basePath become faces. A null list leaves the current data untouched. A
     * line without a comma throws, and the catch stops the loop, leaving the data partly filled
     * and pages empty.
     */
    void loadFaceList(List<String> lists) {
        if (lists == null) {
            return;
        }
        // Cleared rather than replaced, so outside references to pages keep working.
        if (this.pages != null && this.pages.size() != 0) {
            this.pages.clear();
        }
        if (this.faces != null && this.faces.size() != 0) {
            this.faces.clear();
        }
        if (this.charToFile != null && this.charToFile.size() != 0) {
            this.charToFile.clear();
        }
        try {
            for (String line : lists) {
                String[] chars = line.split(",");
                String fileName = chars[0];
                this.charToFile.put(chars[1], fileName);
                String filePath = this.basePath + fileName;
                File f = new File(filePath);
                if (f.exists()) {
                    FaceItem face = new FaceItem();
                    face.setImagePath(filePath);
                    face.setCharacter(chars[1]);
                    face.setName(fileName);
                    this.faces.add(face);

                }
            }

            // a trailing partial page gets a page of its own
            int count = this.faces.size() % this.pageSize == 0 ? this.faces
                    .size() / this.pageSize : (int) Math.ceil(this.faces.size()
                    / this.pageSize + 0.1D);
            // Example with pageSize 20: 40 faces give 2 pages. 45 faces give integer 45/20 = 2,
            // plus 0.1 is 2.1, ceil is 3 pages, the last holding 5. Zero faces give 0 pages.
            for (int i = 0; i < count; i++) {
                this.pages.add(getPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the slice into a new list, since a subList view would break once loadFaceList clears
     * faces on the next reload. Example: page 2 with pageSize 20 and 45 faces covers indices 40 to
     * 45, because 60 exceeds the size.
     */
    private List<FaceItem> getPage(int page) {
        int item = page * this.pageSize;
        int iEnd = item + this.pageSize > this.faces.size() ? this.faces
                .size() : item + this.pageSize;

        List<FaceItem> lists = new ArrayList();
        lists.addAll(this.faces.subList(item, iEnd));
        return lists;
    }
}
