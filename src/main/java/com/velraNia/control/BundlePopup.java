/*
 * Inflates reply_pop_layout into an absolute layout and wires the close, content-click and drag
 * listeners. setBundle later fills in the reply and the article it answers from a Bundle. Each
 * text is turned into face text by MyTextViewEx, with the user name in front in its own colour.
 * Images load through GlideUtils: the head image falls back to the app icon, and a missing article
 * image is hidden. ReplyPopDragListener moves dragTarget.
 */
package com.velraNia.control;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.control.MyImageView;

/**
 * Draggable popup showing a reply and the article it answers, placed by absolute layout.
 */
public class BundlePopup extends AbsoluteLayout {
    private Context context;
    View dragTarget;
    private View contentView;
    private MyImageView closeButton;
    private MyImageView headImage;
    private MyTextViewEx replyContent;
    private MyImageView articleImage;
    private MyTextViewEx articleContent;
    /**
     * The drag listener is created in a field initializer, so it exists before the constructor
     * body runs.
     */
    public OnTouchListener touchListener = new ReplyPopDragListener(this);

    public BundlePopup(Context context, LayoutParams params) {
        super(context);
        this.context = context;
        this.setLayoutParams(params);
        // Inflated with no parent and then added, so the content becomes the popup's only child.
        this.contentView = inflate(context, R.layout.reply_pop_layout, null);
        this.addView(this.contentView);
        this.closeButton = (MyImageView)this.contentView.findViewById(R.id.iv_close);
        // These lookups search the whole view tree, which at this point holds only the inflated
        // content.
        this.headImage = (MyImageView)this.findViewById(R.id.headimg);
        this.replyContent = (MyTextViewEx)this.findViewById(R.id.reply_content);
        this.articleImage = (MyImageView)this.findViewById(R.id.article_img);
        this.articleContent = (MyTextViewEx)this.findViewById(R.id.article_content);
        LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.ll_content);
        this.closeButton.setOnClickListener(new ReplyPopCloseListener(this, context));
        // Only ll_content reacts to taps, so taps elsewhere in the layout do not reach
        // ReplyPopContentClickListener.
        linearLayout.setOnClickListener(new ReplyPopContentClickListener(this, context));
        // The view drags itself; dragTarget is package-visible so the drag listener can move it.
        this.dragTarget = this;
        this.setOnTouchListener(this.touchListener);
    }

    /**
     * Fills the popup from a Bundle of reply and article fields.
     */
    public void setBundle(Bundle replyInfo) {
        // The keys must match the ones the caller puts in; getString returns null for a missing
        // key.
        String userName = replyInfo.getString("ReplyUserNick");
        String upHeadImage = replyInfo.getString("ReplyUserHeadImg");
        String replyContentStr = replyInfo.getString("ReplyContent");
        String articleUserName = replyInfo.getString("NickName");
        String articleImageUrl = replyInfo.getString("ArticleImageUrl");
        String articleContentStr = replyInfo.getString("ArticleContent");
        // An empty or missing head image URL falls back to the app icon resource.
        if(!TextUtils.isEmpty(upHeadImage)) {
            GlideUtils.loadRoundedImage(this.context, upHeadImage, R.drawable.icon, this.headImage);
        } else {
            GlideUtils.loadResource(this.context, R.drawable.icon, this.headImage);
        }

        // The user name is put before the text with ":"; the span below colours only the name.
        SpannableString replyContentSpann = this.replyContent.toFaceText(userName + ":" + replyContentStr);
        // A null userName throws here. For "Ann:hi" the span covers 0..3.
        replyContentSpann.setSpan(new NoUnderlineSpan(this.context.getResources().getColor(R.color.text_color_username)), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.replyContent.setText(replyContentSpann);
        // This method never makes the article image visible again, so on a reused popup it stays
        // hidden after one bundle without an image.
        if(!TextUtils.isEmpty(articleImageUrl)) {
            GlideUtils.loadImageWithSize(this.context, articleImageUrl, R.color.bg_line, R.drawable.icon_picture_fail, this.articleImage);
        } else {
            // Without an image URL the article image is hidden, not left as a placeholder.
            this.articleImage.setVisibility(GONE);
        }

        SpannableString articleConentSpann = this.articleContent.toFaceText(articleUserName + ":" + articleContentStr);
        // As above, a null articleUserName throws.
        articleConentSpann.setSpan(new NoUnderlineSpan(this.context.getResources().getColor(R.color.text_color_username)), 0, articleUserName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.articleContent.setText(articleConentSpann);
    }
}
