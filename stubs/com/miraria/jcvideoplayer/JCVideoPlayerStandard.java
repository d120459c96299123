// Stand-in for JCVideoPlayer's standard player: the plain player with the video's title and a thumbnail
// (its short name aa is kept) shown until the video plays.
package com.miraria.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public final ImageView aa;
    private final TextView titleView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        aa = new ImageView(context);
        aa.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(aa, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public boolean a(String url, String title) {
        titleView.setText(title);
        return super.a(url, title);
    }

    @Override
    protected void onPlaying(boolean playing) {
        aa.setVisibility(playing ? GONE : VISIBLE);
    }
}
