/*
 * Receives one page of comments as XML, turns each comment tag into a FaceGroup and merges the
 * page into the owning ThemeDetailView's commentList, page and canLoadMore state before refreshing
 * the adapter. onFinish resets the content layout offset and marks more comments as loaded.
 */
package com.velraNia.mobilecircle;

import android.annotation.TargetApi;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.mobilecircle.chatface.FaceGroup;
import com.velraNia.mobilecircle.chatface.FaceItem;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

class CommentLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {
	final ThemeDetailView owner;

	CommentLoadCallback(ThemeDetailView owner) {
		this.owner = owner;
	}

	@TargetApi(11)
	public void onFinish(String reason) {

		// setY exists only from API 11; catching Error lets older platforms, where the call fails
		// with a linkage error, still reach the flag updates below.
		try {
			owner.contentLayout.setY(0f);
		} catch (Error er) {
		}
		owner.moreLoaded = true;
		owner.updateRefreshTime();

	}

	public void onSuccess(XmlDom response, String reason) {

		if (response != null) {

			List<XmlDom> comments = response.tags("comment");
			List<FaceGroup> result = new ArrayList<FaceGroup>();

			for (int i = 0; i < comments.size(); i++) {
				FaceGroup comment = null;
				// Local names differ from the tags they read; the constructor receives FilePath,
				// UserName, NickName, id and CommentDate, then an empty-character FaceItem and the
				// decoded ContentText.
				String icon = comments.get(i).text("UserName");
				String id = comments.get(i).text("CommentDate");
				String path = comments.get(i).text("NickName");
				String time = comments.get(i).text("id");
				String extra = TextUtilsEx.decode(comments.get(i).text(
						"ContentText"));
				String internationalName = comments.get(i).text("FilePath");
				FaceItem faceItem = new FaceItem();
				faceItem.setCharacter("");
				comment = new FaceGroup(internationalName, icon, path, time, id,
						faceItem, extra);
				result.add(comment);
			}

			String total = response.text("count");

			// The review-count header is written only while canLoadMore is still false, so a count
			// on later pages leaves it unchanged.
			if (!owner.canLoadMore && total != null) {
				owner.canLoadMore = true;
				owner.aQuery.id(R.id.detail_reviewcount).text(
						owner.resources.getString(R.string.comment_about, total));
			}

			// An empty page leaves commentList and page untouched.
			if (result.size() != 0) {

				// Drops the leftover partial page before appending. For example, with pageSize 10
				// and 13 comments held, the last 3 are removed and the new page follows.
				int mode = owner.commentList.size() % owner.pageSize;

				for (int i = 0; i < mode; i++) {
					owner.commentList.remove(owner.commentList.size() - 1);
				}

				owner.commentList.addAll(result);

				// The page number only advances once a full page has been returned.
				if (result.size() >= owner.pageSize)
					owner.page++;

				owner.adapter.notifyDataSetChanged();
			}

		}

	}

	public void onStart(String url) {

	}

	public void onFailure(NetworkUtils.NetworkFialEnum e, String url, String message) {

	}

}
