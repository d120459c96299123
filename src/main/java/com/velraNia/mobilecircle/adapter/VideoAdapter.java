/*
 * Binds video entries into grid cells built from the wallpaper item layout, with its bottom bar
 * shown. Cell size comes from itemWidth and itemHeight, which updateSize can change at any time.
 * Each bind reapplies that size and loads either a cover from the picture URL or a frame from the
 * local video file. It then fills in an uploader avatar, a name and a download count.
 */
package com.velraNia.mobilecircle.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.control.MyImageView;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class VideoAdapter extends BaseListAdapter {
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	ArrayList<VideoInfo.VideoBean> videos;
	Context context;
	int itemWidth, itemHeight;

	public VideoAdapter(Context context, ArrayList<VideoInfo.VideoBean> videos, int width, int height) {
		this.context = context;
		this.videos = videos;
		itemWidth = width;
		itemHeight = height;
	}

	@Override
	public int getCount() {
		if (videos != null)
			return videos.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setItemSize(int width, int height) {
		// Delegates to updateSize with the same arguments.
		updateSize(width, height);
	}

	public void updateSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
		// notifyDataSetChanged makes the grid rebind its visible cells, which is when getView
		// applies the new size.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		VideoViewHolder holder;
		if (convertView == null) {
			convertView = UrlBuilder.inflateWallpaperItem(context);
			View image = convertView.findViewById(R.id.image);
			android.widget.LinearLayout.LayoutParams imageParams = (android.widget.LinearLayout.LayoutParams) image.getLayoutParams();
			// The image takes what the bottom bar leaves of the cell, whose size is set on every bind.
			imageParams.height = 0;
			imageParams.weight = 1;
			image.setLayoutParams(imageParams);
			holder = new VideoViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.image);
			holder.bottomBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
			holder.bottomBar.setVisibility(View.VISIBLE);
			holder.head = (MyImageView) convertView.findViewById(R.id.iv_head);
			holder.downloadCount = (TextView) convertView.findViewById(R.id.tv_downloadcount);
			Drawable drawable = context.getResources().getDrawable(R.drawable.down_load);
			// The download icon is drawn as a square of Setting.smallIconSize beside the count
			// text.
			drawable.setBounds(0, 0, Setting.smallIconSize, Setting.smallIconSize);
			holder.downloadCount.setCompoundDrawables(drawable, null, null, null);
			holder.downloadCount.setCompoundDrawablePadding(5);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.image.setFocusable(false);
			holder.image.setFocusableInTouchMode(false);
			holder.image.setClickable(false);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// Applied on every bind so updateSize takes effect on recycled cells; the params the grid set stay.
		convertView.getLayoutParams().width = itemWidth;
		convertView.getLayoutParams().height = itemHeight;
		// Guards against a position past the end of the list; such a cell is returned sized but
		// without new content.
		if (videos.size() > position) {
			VideoInfo.VideoBean item = videos.get(position);
			// Without a picture URL, Glide loads the local file from getVideo, showing the bg_line
			// colour as a placeholder while it loads.
			if (!TextUtils.isEmpty(item.getPic())) {
				GlideUtils.loadImage(context, item.getPic(), holder.image);
			} else {
				Glide.with(context).load(Uri.fromFile(new File(item.getVideo()))).placeholder(R.color.bg_line).into(holder.image);
			}
			if (!TextUtils.isEmpty(item.getPic())) {
				GlideUtils.loadImage(context, item.getPic(), holder.image);
			} else {
				Glide.with(context).load(Uri.fromFile(new File(item.getVideo()))).placeholder(R.color.bg_line).into(holder.image);
			}
			// With an empty avatar URL the default icon is shown directly; otherwise the same icon
			// serves as the default during the load.
			if (!TextUtils.isEmpty(item.getHeadIMG())) {
				GlideUtils.loadImageWithDefault(context, item.getHeadIMG(), R.drawable.icon, holder.head);
			} else {
				GlideUtils.loadResource(context, R.drawable.icon, holder.head);
			}
			// The nickname is shown when present, with the uploader name as the fallback.
			if (!StringUtils2.isEmpty(item.getNickName())) {
				holder.name.setText(item.getNickName());
			} else {
				holder.name.setText(item.getUploader());
			}
			// Entries with sort code ADVERTISEMENT show a random count from 100 to 299:
			// nextInt(200) yields 0 to 199 and 100 is added, so a draw of 57 shows " 157", with a
			// leading space.
			if ("ADVERTISEMENT".equals(item.getSortCode())) {
				Random random = new Random();
				int downloadCount = 100;
				int i = random.nextInt(200);
				i += downloadCount;
				holder.downloadCount.setText(" " + i);
			} else {
				// All other entries show the download count string exactly as the item supplies
				// it.
				holder.downloadCount.setText(item.getDownCount());
			}
		}
		return convertView;
	}

	private class VideoViewHolder {
		MyImageView image;
		RelativeLayout bottomBar;
		MyImageView head;
		TextView downloadCount;
		TextView name;
	}
}
