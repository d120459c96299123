/*
 * Binds a list of album items into grid cells. Each cell is inflated once, sized to the given
 * width and height, and cached with a holder in its tag. On every bind, AQuery fills in the title,
 * the description text and the cover image. Cover loads report to AlbumCoverCallback, which swaps
 * in a fallback drawable on a non-200 status. A click on the cell goes to AlbumClickListener,
 * which opens a list window for the album with a title from buildAlbumTitle.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.ixrinix.CenterDataParser.SubjectItem;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.control.MyImageView;

import java.util.ArrayList;

public class AlbumAdapter extends BaseListAdapter {
	/**
	 * May be null, in which case getCount reports zero rows and getView is never asked for one.
	 */
	ArrayList<SubjectItem> albums;
	Context context;
	int width, height;

	int itemPadding;
	final AQuery albumQuery;

	public AlbumAdapter(Context context, ArrayList<SubjectItem> albums, int width, int height) {
		this.context = context;
		this.albums = albums;
		this.width = width;
		this.height = height;
		albumQuery = new AQuery(this.context);
		// Twice the content padding plus twice the item padding, taken off the cell width to size
		// the image. For example, paddings of 8 and 4 px give 24, so a 200 px cell gets a 176 px
		// image.
		itemPadding = context.getResources().getDimensionPixelSize(R.dimen.decor_content_padding) * 2
				+ context.getResources().getDimensionPixelSize(R.dimen.decor_item_padding) * 2;
	}

	@Override
	public int getCount() {
		if (albums != null)
			return albums.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads row data straight from the albums list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parentView) {
		// Sizing and holder creation happen only for a fresh view, and a recycled view keeps the
		// params and tag set here.
		if (convertView == null) {
			convertView = UrlBuilder.inflateAlbumItem(context);
			View imgV = convertView.findViewById(R.id.album_image);
			View album_layout = convertView.findViewById(R.id.album_layout);
			android.view.ViewGroup.LayoutParams atParams = album_layout.getLayoutParams();
			atParams.width = width;
			album_layout.setLayoutParams(atParams);
			
			android.view.ViewGroup.LayoutParams imageParams = imgV.getLayoutParams();
			imageParams.height = height;
			imageParams.width = width - itemPadding;
			imgV.setLayoutParams(imageParams);
			AlbumViewHolder holder = new AlbumViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.album_image);
			holder.title = (TextView) convertView.findViewById(R.id.album_title);
			holder.cue = (TextView) convertView.findViewById(R.id.album_cue);
			convertView.setTag(holder);
		}

		// recycle points the shared AQuery at this cell, so the id lookups below act on its
		// children.
		AQuery ctnAQuery = albumQuery.recycle(convertView);
		AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
		SubjectItem album = albums.get(position);
		ctnAQuery.id(holder.title).text(album.title);
		ctnAQuery.id(holder.cue).text(album.content);
		// When an album has no image URL, a preview URL is built from its dir instead.
		String url = album.imgUrl != null ? album.imgUrl : UrlBuilder.getWallPaperPreviewUrl(album.dir);
		// Memory caching is off, file caching is on and the bitmap is scaled to the cell width,
		// with no fallback resource; failures are handled in the callback.
		ctnAQuery.id(holder.image).image(url, false, true, width, 0, new AlbumCoverCallback(this));
		convertView.setClickable(true);
		// A fresh listener on every bind makes a recycled cell open the album now at this
		// position, not the one it last showed.
		convertView.setOnClickListener(new AlbumClickListener(this, album));
        return convertView;
    }

	public String buildAlbumTitle(Context context, String albumName, String category, String tag) {
		// A non-null category takes precedence over tag, and with both null the title is empty.
		// AlbumClickListener passes a null category and the album dir as tag, so it always gets
		// the second string.
		if (category != null)
			return context.getResources().getString(R.string.decor_wallpaper_album_title1, albumName);
		else if (tag != null)
			return context.getResources().getString(R.string.decor_wallpaper_album_title, albumName);
		else
			return "";
	}

	private class AlbumViewHolder {
		MyImageView image;
		TextView title;
		TextView cue;
	}

}
