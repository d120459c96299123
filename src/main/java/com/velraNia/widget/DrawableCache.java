/*
 * Process-wide cache of Drawables keyed by URI string and by resource id, each held through a
 * SoftReference so memory pressure can reclaim it and the next request reloads it. Each load also
 * records the requesting widget id, so release can detach and evict what one widget loaded, while
 * clearCallbacks and clear act on every entry.
 */
package com.velraNia.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawableCache {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static DrawableCache instance;
    /**
     * Path string to drawable; a reference to null is stored when a load produced nothing.
     */
    private final HashMap<String, SoftReference<Drawable>> uriDrawables = new HashMap<String, SoftReference<Drawable>>();
    /**
     * Widget id to the paths it loaded; a path reloaded after its reference was cleared is
     * appended again, so duplicates can appear.
     */
    private final HashMap<Integer, ArrayList<String>> idToUris = new HashMap<Integer, ArrayList<String>>();
    private final HashMap<Integer, SoftReference<Drawable>> resourceDrawables = new HashMap<Integer, SoftReference<Drawable>>();
    /**
     * Widget id to loaded resource ids, kept like idToUris.
     */
    private final HashMap<Integer, ArrayList<Integer>> idToResourceIds = new HashMap<Integer, ArrayList<Integer>>();

    public static DrawableCache getInstance() {
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }

    public Drawable loadFromUri(Context context, int widgetId, String path) {
        Drawable drawable = null;

        // A cached null and a collected reference both leave drawable null, so either case falls
        // through to a fresh load.
        if (uriDrawables.containsKey(path)) {
            if (uriDrawables.get(path) != null) {
                SoftReference<Drawable> ref = uriDrawables.get(path);
                if (ref != null) {
                    drawable = ref.get();
                }
            }
        }

        // On a miss, content and file URIs are read through the ContentResolver, and any other
        // scheme, or none, is treated as a file-system path.
        if (drawable == null) {
            Uri albumArtUri = Uri.parse(path);

            String scheme = albumArtUri.getScheme();

            if ("android.resource".equals(scheme)) {
                // resource URIs are not loaded; a null drawable is cached
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                    || ContentResolver.SCHEME_FILE.equals(scheme)) {
                InputStream in = null;
                try {
                    in = context.getContentResolver()
                            .openInputStream(albumArtUri);
                    drawable = Drawable.createFromStream(in, null);
                } catch (Exception e) {
                } finally {
                    // The stream is closed whether or not decoding worked; open, decode and close
                    // errors all just leave drawable null.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Passes the whole string, so a plain path such as /sdcard/a.png with no scheme is
                // opened as that file.
                drawable = Drawable.createFromPath(albumArtUri.toString());
            }

            uriDrawables.put(path, new SoftReference<Drawable>(drawable));
            // Records ownership so release(widgetId) can later evict this path.
            ArrayList<String> arrayList = idToUris.get(widgetId);
            if (arrayList == null) {
                arrayList = new ArrayList<String>();
            }
            arrayList.add(path);
            idToUris.put(widgetId, arrayList);
        }

        return drawable;
    }

    /**
     * Same soft-reference lookup as loadFromUri for a raw resource id; on a miss the stream is
     * decoded with the resource name as source name, cached and recorded for widgetId. A missing
     * id makes openRawResource throw Resources.NotFoundException to the caller.
     */
    public Drawable loadFromResource(Context context, int widgetId, int resId) {
        Drawable drawable = null;

        if (resourceDrawables.containsKey(resId)) {
            if (resourceDrawables.get(resId) != null) {
                SoftReference<Drawable> ref = resourceDrawables.get(resId);
                if (ref != null) {
                    drawable = ref.get();
                }
            }
        }

        if (drawable == null) {
            InputStream in = context.getResources().openRawResource(resId);
            drawable = Drawable.createFromResourceStream(
                    context.getResources(), null,
                    in, context.getResources().getResourceName(resId));
            resourceDrawables.put(resId,
                    new SoftReference<Drawable>(drawable));
            ArrayList<Integer> arrayList = idToResourceIds.get(widgetId);
            if (arrayList == null) {
                arrayList = new ArrayList<Integer>();
            }
            arrayList.add(resId);
            idToResourceIds.put(widgetId, arrayList);
        }

        return drawable;
    }

    /**
     * Sets the Callback of every still-reachable cached drawable to null without evicting any
     * entry.
     */
    public void clearCallbacks() {
        for (Map.Entry<Integer, SoftReference<Drawable>> e : resourceDrawables
                .entrySet()) {
            if (e != null && e.getValue() != null && e.getValue().get() != null) {
                e.getValue().get().setCallback(null);
            }
        }

        for (Map.Entry<String, SoftReference<Drawable>> e : uriDrawables
                .entrySet()) {
            if (e != null && e.getValue() != null && e.getValue().get() != null) {
                e.getValue().get().setCallback(null);
            }
        }
    }

    /**
     * Drops all cached drawables but keeps the per-widget lists, so a later release only evicts
     * what has been cached again.
     */
    public void clear() {
        resourceDrawables.clear();
        uriDrawables.clear();
    }

    /**
     * Detaches callbacks from and evicts each URI and resource entry the widget id recorded, then
     * forgets its lists. Entries are shared by key, so another widget that loaded the same path or
     * id loses it too. Always returns null.
     */
    public String release(Context context, int windgetId) {
        ArrayList<String> arrayList = idToUris.get(windgetId);

        if (arrayList != null) {

            for (String e : arrayList) {
                if (uriDrawables.containsKey(e)) {
                    if (uriDrawables.get(e) != null) {
                        SoftReference<Drawable> ref = uriDrawables.get(e);
                        if (ref != null) {
                            Drawable drawable = ref.get();
                            if (drawable != null) {
                                drawable.setCallback(null);
                            }
                        }
                        uriDrawables.remove(e);
                    }
                }
            }
        }

        idToUris.remove(windgetId);

        ArrayList<Integer> resIds = idToResourceIds.get(windgetId);

        if (resIds != null) {

            for (Integer e : resIds) {
                if (resourceDrawables.containsKey(e)) {
                    if (resourceDrawables.get(e) != null) {
                        SoftReference<Drawable> ref = resourceDrawables.get(e);
                        if (ref != null) {
                            Drawable drawable = ref.get();
                            if (drawable != null) {
                                drawable.setCallback(null);
                            }
                        }
                        resourceDrawables.remove(e);
                    }
                }
            }
        }

        idToResourceIds.remove(windgetId);

        return null;
    }
}
