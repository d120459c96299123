/*
 * The holder given at construction is painted once Glide delivers the bitmap. Apart from the
 * fallback resource, the code matches LeftBubbleTarget line for line.
 */
package com.velraNia.launcher.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velraNia.R;

/**
 * Glide target for the blue bubble, with the same nine-patch conversion as the grey one. It falls
 * back to the bundled blue drawable when the conversion returns null.
 */
class RightBubbleTarget extends SimpleTarget<Bitmap> {
    final ChatMsgAdapter owner;
    final ChatMsgAdapter.MessageViewHolder holder;

    RightBubbleTarget(ChatMsgAdapter owner, ChatMsgAdapter.MessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        Drawable drawable = owner.toNinePatchDrawable(resource, owner.context);
        if (drawable != null)
            holder.bubbleLayout.setBackgroundDrawable(drawable);
        else
            holder.bubbleLayout.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.bg_chat_msg_blue));
    }

}
