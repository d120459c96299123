/*
 * Shows text with face images, some of them animated GIFs, by having FaceManager build a
 * SpannableString from the text. Each build fills spanList with the AnimatedGifDrawable objects it
 * used and is also given spanMap, which the view keeps between calls. The show methods set the
 * result as text, register this view as callback of every GIF so their frame changes redraw it,
 * then add links with Linkify. verifyDrawable accepts those GIFs only while the static stopped
 * flag is false. release, also run on detach, clears both collections and sets them to null.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.AttributeSet;

import com.velraNia.R;
import com.velraNia.mobilecircle.chatface.FaceManager;
import com.velraNia.mobilecircle.tool.AnimatedGifDrawable;
import com.miraria.control.FontedTextView;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 自定义TextView
 *
 */
public class MyTextViewEx extends FontedTextView {
    private Context context = null;
    private Vector<AnimatedGifDrawable> spanList;
    private Hashtable<String, AnimatedGifDrawable> spanMap;
    public static boolean linkify=false;
    /** Set while the launcher's background is paused: face GIFs stop advancing. */
    public static boolean stopped;

    public MyTextViewEx(Context context) {
        super(context);
        this.context = context;
        spanList = new Vector<AnimatedGifDrawable>();
        spanMap = new Hashtable<String, AnimatedGifDrawable>();
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        spanList = new Vector<AnimatedGifDrawable>();
        spanMap = new Hashtable<String, AnimatedGifDrawable>();
    }

    /**
     * Builds the spannable without setting it on this view or hooking up GIF callbacks; the caller
     * decides where it is shown.
     */
    public SpannableString toFaceText(String text) {
        if (spanList == null) {
            spanList = new Vector<AnimatedGifDrawable>();
        }

        // Drops GIFs from a previous build so spanList holds only those of this text.
        if (spanList.size() > 0)
            spanList.clear();
        return FaceManager.getInstance().buildSpannable(context, text, spanMap, spanList);
    }

    /**
     * Aliases that forward unchanged to toFaceText, showFaceText, showLinkedText or release.
     */
    public SpannableString toFaceSpannable(String text) { return toFaceText(text); }
    public SpannableString getSpannable(String text) { return toFaceText(text); }
    public SpannableString toSpannable(String text) { return toFaceText(text); }
    public void setFaceText(String text) { showFaceText(text); }
    public void setContentText(String text) { showLinkedText(text); }
    public void recycle() { release(); }

    /**
     * 解析表情并添加网址、邮箱及activity_schema链接
     *
     * @param text
     */
    public void showFaceText(String text) {
        if (spanList == null) {
            spanList = new Vector<AnimatedGifDrawable>();
        }
        if (spanList.size() > 0)
            spanList.clear();

        setText(FaceManager.getInstance().buildHtmlSpannable(context, text, spanMap, spanList));
        // Without the callback a GIF's frame changes would not invalidate this view;
        // setVisible(true, true) makes each behave as if it had just become visible.
        for (AnimatedGifDrawable gif : spanList) { gif.setCallback(this); gif.setVisible(true, true); }

        // Linkify works on the text already set, so it must follow setText; any exception is
        // swallowed and the faces stay without links.
        try {
            Linkify.addLinks(this, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            // Also links each run that starts with the activity_schema string and a colon, up to
            // the next whitespace, using that string as the scheme.
            Linkify.addLinks(this, Pattern.compile(context.getString(R.string.activity_schema) + ":\\S*"), context.getString(R.string.activity_schema));
        } catch (Exception e) {
        }
    }

    /**
     * 解析表情并将网址转为私信链接
     *
     * @param text
     */
    public void showLinkedText(String text) {
        if (spanList == null) {
            spanList = new Vector<AnimatedGifDrawable>();
        }
        if (spanList.size() > 0)
            spanList.clear();
        if (spanMap == null) {
            spanMap = new Hashtable<String, AnimatedGifDrawable>();
        }

        setText(FaceManager.getInstance().buildHtmlSpannable(context, text, spanMap, spanList));
        for (AnimatedGifDrawable gif : spanList) { gif.setCallback(this); gif.setVisible(true, true); }

        try {
            // Web-address-like runs become links whose target is the private-message url with a
            // uid= query, followed by the matched text.
            Linkify.addLinks(this, Pattern.compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&][%]]*"),
                    String.format("%s/?%s=", "com.velraNia.content://message_private_url", "uid"));
        }catch (Exception e){}
    }

    public boolean attached = true;

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception while drawing the text is swallowed, so that frame is left undrawn instead
        // of crashing the view.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // A face GIF counts as this view's drawable only while stopped is false, so setting
        // stopped keeps its invalidations from redrawing the view and the faces freeze; spanList
        // may be null after release.
        return super.verifyDrawable(who) || (!stopped && spanList != null && spanList.contains(who));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Clears and nulls both collections; the next show or build call recreates spanList before
     * using it.
     */
    public void release() {
        attached = false;
        if (spanList != null)
            spanList.clear();
        spanList = null;
        if (spanMap != null)
            spanMap.clear();
        spanMap = null;
    }
}
