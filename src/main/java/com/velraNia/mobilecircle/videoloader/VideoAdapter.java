/*
 * Feeds a grid of local videos, showing each one's thumbnail, formatted size, duration and a
 * selection marker. Rows are recycled through a ViewHolder stored as the view's tag. Each bind
 * attaches an ItemClickListener that writes selectedPosition, and getView reads that field to pick
 * the marker icon, so at most one item shows as selected.
 */
package com.velraNia.mobilecircle.videoloader;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class VideoAdapter extends BaseListAdapter {

	public final class ViewHolder {
		public ImageView thumbnail;//图片
		public TextView sizeText;//文件大小
		public TextView timeText;//时长
		public ImageButton selectButton;//选择
	}

	private LayoutInflater inflater;

	List<Video> videos;
	Context context;

	public VideoAdapter(Context context, List<Video> videos) {

		this.inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.videos.size();
	}

	/**
	 * Returns the position itself rather than the Video object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int defaultPosition = 0;
	/**
	 * -1 means nothing is selected. VideoSelectView reads this field to find the chosen path.
	 */
	int selectedPosition = -1;
	boolean multiSelect = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int index = position;
		ViewHolder holder = null;

		// A fresh row is inflated only when no recycled view is offered. Otherwise the holder
		// cached in the tag avoids repeated findViewById lookups.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.grid_item_video, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.video_img);
			holder.sizeText = (TextView) convertView.findViewById(R.id.video_size);
			holder.timeText = (TextView) convertView.findViewById(R.id.video_time);
			holder.selectButton = (ImageButton) convertView
					.findViewById(R.id.id_item_select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		Video video = videos.get(position);
		holder.sizeText.setText(formatSize(video.getSize()));

		// Duration is treated as milliseconds. For example, 125000 gives minute 2 and second 5,
		// shown as "2 : 5" without zero padding.
		long minute = video.getDuration() / 1000 / 60;
		long second = video.getDuration() / 1000 % 60;
		holder.timeText.setText(minute + " : " + second);

		Glide.with(context).load(Uri.fromFile(new File(video.getPath()))).placeholder(R.color.bg_line).into(holder.thumbnail);


		if (selectedPosition == index)//选中
			holder.selectButton.setImageResource(R.drawable.pictures_selected);
		else
			holder.selectButton.setImageResource(R.drawable.picture_unselected);

		// A new listener is attached on every bind, so a recycled row always reports its current
		// position.
		convertView.setOnClickListener(new ItemClickListener(this, index));
		return convertView;
	}

	/**
	 * Divides by the largest unit below the size and prints two decimals with "#.00", e.g. 1536 →
	 * "1.50KB" and 5242880 → "5.00MB". Zero is special-cased because the pattern alone would print
	 * ".00".
	 */
	private static String formatSize(long size) {
		String displaySize;
		DecimalFormat format = new DecimalFormat("#.00");

		if (size == 0) {
			displaySize = "0B";
		} else if (size < 1024) {
			displaySize = format.format((double) size) + "B";
		} else if (size < 1048576) {
			displaySize = format.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			displaySize = format.format((double) size / 0x100000) + "MB";
		} else {
			displaySize = format.format((double) size / 0x40000000) + "GB";
		}
		return displaySize;
	}

}
