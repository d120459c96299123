/*
 * Decodes a GIF with Movie, renders it every 100 ms into a separate bitmap, and plays those
 * bitmaps as a looping animation that is 22 dp wide.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/** A GIF face from a file, cut into frames of 100 ms, sized for a line of text. */
public class AnimatedGifDrawable extends AnimationDrawable {
    private static final int FRAME_MS = 100;

    public AnimatedGifDrawable(Context context, String path) {
        Movie movie = Movie.decodeFile(path);
        // An unreadable file or an empty size leaves a drawable with no frames that is never
        // started.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        // A 350 ms GIF gives frames at 0, 100, 200 and 300 ms. A reported duration of 0 still
        // gives one frame.
        int duration = Math.max(movie.duration(), FRAME_MS);
        for (int time = 0; time < duration; time += FRAME_MS) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(context.getResources(), frame), FRAME_MS);
        }
        int size = (int) (context.getResources().getDisplayMetrics().density * 22);
        // Height keeps the aspect ratio: at density 2, a 40x20 GIF gets bounds of 44x22.
        setBounds(0, 0, size, size * movie.height() / movie.width());
        setOneShot(false);
        start();
    }
}
