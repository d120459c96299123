/*
 * Shows a full-screen, swipeable viewer of pictures inside the launcher's popup container, with a
 * page counter, tap-to-close and a long-press menu. showImages builds the popup, one ImageView per
 * entry and the PictureAdapter that loads each URL. The listener classes share its package-private
 * fields (handler, popupView, position, imageViews, tempFile) and call back into close, showMenu,
 * setWallpaper, openLink and sendFavorUpdate. popupView is non-null while a viewer is built, and
 * whichever path removes the viewer clears it.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.RuleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureBrowser
{

	/**
	 * Created along with the browser, so posted tasks run on the thread that constructed it;
	 * long-press checks and QR results go through it.
	 */
	Handler handler = new Handler();

	View popupView;

	Context context;

	/**
	 * Index of the page on screen, set by showImages and PageChangeListener and read by
	 * LongPressTask and QrDecodeTask.
	 */
	int position;

	/**
	 * Download target for setWallpaper, read back by WallpaperDownloadCallback.
	 */
	File tempFile;

	AQuery query;

	/**
	 * One view per entity, index-aligned with the entity list, created up front and reused by the
	 * adapter.
	 */
	List<ImageView> imageViews;

	ProgressBar progressBar;
	
	public PictureBrowser(Context context)
	{
		this.context = context;

	}

	/**
	 * Wraps a single URL in a one-entry list and opens it at page 0.
	 */
	public void showUrl(String url)
	{
		List<Article2FileEntity> ties = new ArrayList<>();
		Article2FileEntity entity = new Article2FileEntity();
		entity.setmUrl(url);
		ties.add(entity);
		showImages(ties, 0);
	}

	public boolean close()
	{
		// Returns true only when a viewer was attached. Removing pending handler tasks stops a
		// queued long-press check from running after the viewer is gone.
		if (popupView != null && popupView.getParent() != null)
		{
			((ViewGroup) popupView.getParent()).removeView(popupView);
			popupView = null;
			if ((Launcher.getLauncher(context)) != null)
				Launcher.getLauncher(context).onPopupClosed();

			handler.removeCallbacksAndMessages(null);
			return true;
		}
		else
			return false;
	}

	public void showImages(List<Article2FileEntity> entities, final int position)
	{
		if (entities == null)
		{
			return;

		}

		this.position = position;

		popupView = LayoutInflater.from(context).inflate(
				R.layout.view_pop_showimg, null);

		RuleViewPager vp = popupView.findViewById(R.id.vp);

		TextView tv_position = popupView.findViewById(R.id.tv_position);

		progressBar = popupView.findViewById(R.id.loading);

		imageViews = new ArrayList<>();

		for (int i = 0; i < entities.size(); i++)
		{
			ImageView imageView = createImageView();
			imageViews.add(imageView);
		}

		// Without a launcher the popup is never attached, so close returns false and LongPressTask
		// ignores presses.
		if ((Launcher.getLauncher(context)) != null)
			Launcher.getLauncher(context).popupContainer.addView(popupView);

		vp.setOnTouchEventListener(new LongPressListener(this, entities));
		vp.setAdapter(new PictureAdapter(entities, imageViews));
		// setCurrentItem runs before the page listener is attached, so the counter for the
		// starting page is set by hand.
		vp.setCurrentItem(position);
		tv_position.setText((position + 1) + "/" + entities.size());
		vp.setOnPageChangeListener(new PageChangeListener(this, tv_position, entities));


	}

	/**
	 * apk 链接：已安装则启动应用，否则下载；其他链接直接打开
	 * 
	 */
	void openLink(String code, String ID)
	{
		// Any link containing .apk anywhere in the string counts as an app package.
		if (code.contains(".apk"))
		{
			if (ID != null && JsonParser.isAppInstalled(context, ID))
				JsonParser.launchApp(context, ID);
			else
				DownloadHelper.startDownload(code, "", true, context);
		}
		else
		{
			JsonParser.openUrl(context, code, "nobar");
		}
	}

	private ImageView createImageView()
	{
		// Each view takes the full screen size from Setting and uses MATRIX scaling, centred in
		// its RelativeLayout parent.
		final int width = Setting.screenWidth;
		final int height = Setting.screenHeight;
		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		return imageView;
	}

	final void showMenu(final String url)
	{
		// Each item is 'label:tag', and MenuClickListener compares the tag part. Only the first
		// row is passed to the panel.
		final Object[][] menuItems = new Object[][]
		{
				{
						context.getString(R.string.SaveImagee) + ":SaveImagee",
						context.getString(R.string.findTwoDCode) + ":findTwoDCode",
						context.getString(R.string.set_Desktop_Wallpaper)
								+ ":Desktop_Wallpaper",
						context.getString(R.string.set_wind_Wallpaper)
								+ ":wind_Wallpaper" } };

		// Any failure while building or attaching the panel is swallowed, so the menu just does
		// not appear.
		try
		{
			PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems[0]);
			menuPanel.setTag("MenuPanel_1");
			menuPanel.setListener(new MenuClickListener(this, new EventPool(), url));
			if ((Launcher.getLauncher(context)) != null)
				Launcher.getLauncher(context).popupContainer.addView(menuPanel);
		}
		catch (Exception ex)
		{

		}
	}

	void setWallpaper(final String url, final boolean isWind)
	{
		Launcher.getLauncher(context).setLoading(false);


		// The temp file has a fixed name, so each request overwrites it.
		tempFile = new File(com.miraria.mobiletool.Setting.tempDir, "wallpaper_temp.png");
		// The cast requires context to be an Activity.
		query = new AQuery((Activity) context);
		query.progress(R.id.progress).download(url, tempFile,
				new WallpaperDownloadCallback(this, isWind));
	}

	/**
	 * Broadcasts the given flag. WallpaperDownloadCallback sends 7 after setting the app list
	 * background and 6 after setting the wallpaper.
	 */
	void sendFavorUpdate(int flag)
	{
		Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
		intent.putExtra("FAVOR_FLAG_UPDATE_DATA", flag);
		context.sendBroadcast(intent);

	}

	class PictureAdapter extends PagerAdapter
	{

		private List<Article2FileEntity> entities;

		private List<ImageView> imageViews;

		public PictureAdapter(List<Article2FileEntity> entities,
				List<ImageView> imageViews)
		{
			this.entities = entities;
			this.imageViews = imageViews;
		}

		PictureBrowser getBrowser()
		{
			return PictureBrowser.this;
		}

		@Override
		public int getCount()
		{
			// The count follows imageViews, which showImages sized to the entity list.
			return imageViews.size();
		}

		public void destroyItem(ViewGroup view, int position, Object object)
		{
			// The view is only detached, not dropped from the list, so instantiateItem can add the
			// same view again.
			view.removeView(imageViews.get(position));
		}

		public Object instantiateItem(ViewGroup view, int position)
		{
			ImageView child = imageViews.get(position);
			view.addView(child);
			if (entities != null)
			{
				// The progress bar is one view shared by all pages; ImageLoadFailCallback hides it
				// when the loader reports back.
				progressBar.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(entities.get(position).getmUrl()))
					GlideUtils.loadImageWithListener(context, entities.get(position).getmUrl(), R.color.bg_line, R.drawable.icon_picture_fail, child, new ImageLoadFailCallback(this, child));
				else
				{
					// Entries with no URL get the app icon at once, without a load.
					progressBar.setVisibility(View.GONE);
					child.setImageResource(R.drawable.icon);
					new ImagePlaceholder(child);
					new ImagePlaceholder(child).refresh();
				}
			}
			return child;
		}

		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}

	}

}
