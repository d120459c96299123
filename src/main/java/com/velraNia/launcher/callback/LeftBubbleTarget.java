/*
 * Glide hands the loaded bitmap to onResourceReady, which runs it through the adapter's
 * toNinePatchDrawable and paints the bubble layout of the holder given at construction. The grey
 * fallback comes from the adapter context's resources.
 */
package com.velraNia.launcher.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velraNia.R;

/**
 * Glide target for the grey bubble. The bitmap becomes the bubble background as a nine-patch, and
 * the bundled grey drawable is used when the conversion returns null.
 */
class LeftBubbleTarget extends SimpleTarget<Bitmap> {
    final ChatMsgAdapter owner;
    final ChatMsgAdapter.MessageViewHolder holder;

    LeftBubbleTarget(ChatMsgAdapter owner, ChatMsgAdapter.MessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The conversion can return null, for example when the bitmap has no usable nine-patch
        // data. The else branch covers that case.
        Drawable drawable = owner.toNinePatchDrawable(resource, owner.context);
        if (drawable != null)
            holder.bubbleLayout.setBackgroundDrawable(drawable);
        else
            holder.bubbleLayout.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.bg_chat_msg_grey));

    }
}
