/*
 * Floating popup that shows one news item: a title, the text, an optional image, and buttons to
 * share, see more news, open news settings or close. The constructor copies the item's fields into
 * package-visible fields that the listener classes read, and it wires each button to its listener.
 * shareNews builds a share dialog; when there is an image, it downloads the image first and lets
 * ShareImageCallback show the dialog. scheduleDismiss queues the next news item to appear after a
 * delay.
 */
package com.velraNia.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.NewsItem;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.MyImageView;

import java.io.File;

import net.sourceforge.simcpux.MD5Util;

public class NewsPopup extends AbsoluteLayout {

	private TextView titleView;
	private TextView shareView;
	private TextView moreView;
	private TextView favorView;
	private TextView contentTextView;
	private View contentView;
	private MyImageView closeIcon;
	private MyImageView newsIcon;

	String title;
	String content;
	String imageUrl;
	String link;
	Context context;

	public NewsPopup(Context context, LayoutParams layoutParams, NewsItem newsItem) {
		super(context);
		this.context = context;
		setLayoutParams(layoutParams);

		contentView = View.inflate(context, R.layout.news_pop_layout, null);

		// A null item leaves an empty layout: the content view is never added, popView stays null
		// and no touch listener is set.
		if (newsItem == null) {
			return;
		}

		title = newsItem.getTitle();
		content = newsItem.getContent();
		imageUrl = newsItem.getImageUrl();
		link = newsItem.getLink();

		addView(contentView);

		titleView = (TextView) contentView.findViewById(R.id.news_title_tv);
		contentTextView = (TextView) contentView.findViewById(R.id.news_content_tv);
		titleView.setText(title);
		contentTextView.setText(content);
		shareView = (TextView) contentView.findViewById(R.id.news_share_tv);
		moreView = (TextView) contentView.findViewById(R.id.view_more_news_tv);
		favorView = (TextView) contentView.findViewById(R.id.favor_setting_tv);
		closeIcon = (MyImageView) contentView.findViewById(R.id.close_news);
		newsIcon = (MyImageView) contentView.findViewById(R.id.news_icon);

        // The image view is removed from the layout when the item has no image URL, so the text
        // can use that space.
        if (!TextUtils.isEmpty(imageUrl)) {
            newsIcon.setVisibility(VISIBLE);
            GlideUtils.loadImageWithPlaceholder(context, imageUrl, newsIcon);
        } else {
            newsIcon.setVisibility(GONE);
        }

		closeIcon.setOnClickListener(new NewsCloseListener(this, context));
		contentTextView.setOnClickListener(new NewsOpenListener(this, context));
		shareView.setOnClickListener(new NewsShareListener(this, context));
		moreView.setOnClickListener(new NewsMoreListener(this, context));
		favorView.setOnClickListener(new NewsFavorListener(this, context));

		// dragListener is already set at this point, because field initializers run after super()
		// and before the rest of the constructor body.
		popView = this;
		setOnTouchListener(dragListener);
	}

	public static void shareNews(Context context, String title, String link, String content, String imageUrl) {
		String shareDir = Setting.rootDir + "shareDir/";
		File file = new File(shareDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		OneKeyShare oks = new OneKeyShare();
		oks.init();

		oks.setTitle(title);
		oks.setTitleLink(link);
		oks.setText(content);

		oks.setLinkUrl(link);

		oks.setExtraText(content);

		oks.setSiteName(context.getString(R.string.share_app));
		oks.setSiteLink(link);

		oks.setParamsCallback(new ShareTitleSetter(content, title));

		// The share dialog is shown once the image has been downloaded
		if (!TextUtils.isEmpty(imageUrl)) {
			// The file is named after the MD5 of the URL, so the same image always maps to the
			// same file. Any existing copy is deleted so that the download writes a fresh one.
			String filename = MD5Util.MD5Encode(imageUrl, "utf-8") + ".png";
			if (new File(shareDir + filename).exists()) {
				new File(shareDir + filename).delete();
			}
			new AQuery(context).download(imageUrl, new File(shareDir + filename), new ShareImageCallback(oks, shareDir, filename, context));
		} else {
			oks.show(context);
		}
	}

	View popView;

	public OnTouchListener dragListener = new NewsDragListener(this);

	public void scheduleDismiss() {
		// The delay is 120 * 1000 ms, which is two minutes. new Handler() binds to the calling
		// thread's Looper, so this must be called on a thread that has one, such as the UI thread.
		new Handler().postDelayed(new NewsAutoDismissTask(this), 120 * 1000);
	}

}
