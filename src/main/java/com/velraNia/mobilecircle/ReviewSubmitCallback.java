/*
 * Handles the reply to a comment post: on a parsed count it updates the review-count header and
 * builds a local FaceGroup for the new comment from the poster's name, head image, the decoded id
 * and the current time, then hands it to the owning ThemeDetailView. Any failure shows the
 * rev_fail toast.
 */
package com.velraNia.mobilecircle;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.chatface.FaceGroup;
import com.velraNia.mobilecircle.chatface.FaceItem;
import com.ixrinix.CenterDataParser.TextResult;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.ixrinix.dialogs.TextUtilsEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ReviewSubmitCallback extends AjaxCallback<XmlDom> {
	final ThemeDetailView owner;
	/**
	 * userName and encodedId are captured when the request is made, because the reply is only
	 * parsed for the count.
	 */
	final String userName;
	final String encodedId;

	ReviewSubmitCallback(ThemeDetailView owner, String userName,
						 String encodedId) {
		this.owner = owner;
		this.userName = userName;
		this.encodedId = encodedId;
	}

	@Override
	public void callback(String url, XmlDom xml, AjaxStatus status) {

		handleReviewResponse(url, xml, status);

	}

	public void handleReviewResponse(String url, XmlDom xml, AjaxStatus status) {

		if (status.getCode() == 200 && xml != null) {

			TextResult result = new TextResult();
			UrlBuilder.parseText(xml, result);

			if (result.text != null) {

				owner.aQuery.id(R.id.detail_reviewcount).text(
						owner.resources.getString(R.string.decor_detail_review,
								result.text));

				ArrayList<FaceGroup> resultLet = new ArrayList<FaceGroup>();
				FaceGroup item = new FaceGroup();
				item.icon = userName;
				item.setId(Setting.getUserInfo(owner.context).HeadIMG);

				String temp = "";
				String eid = "";
				// The decoded encodedId is split at the first "_": "12_ab_c" gives "12" as the
				// face character and "ab_c" as extra; without "_" both are the whole string.
				try {
					temp = getPrefix(TextUtilsEx.decode(encodedId));
					eid = getSuffix(TextUtilsEx.decode(encodedId));
				} catch (Exception e) {

					// A failed decode leaves both values empty.
					eid = "";
				}

				FaceItem faceItem = new FaceItem();
				faceItem.setCharacter(temp);
				item.setFace(faceItem);
				item.setExtra(eid);
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				String dateString = sDateFormat.format(new Date(System
						.currentTimeMillis()));
				item.setPath(dateString);

				resultLet.add(item);

				// lastComment is cleared only after a confirmed post; the same one-item list then
				// reaches prependComments and, with refreshing set to true, onNewComments.
				owner.lastComment = "";
				owner.prependComments(resultLet);
				owner.refreshing = true;
				owner.onNewComments(resultLet);

				Setting.showToast(owner.context,
						R.string.decor_detail_rev_success);

			} else {

				Setting.showToast(owner.context, R.string.decor_detail_rev_fail);

			}

		} else {

			Setting.showToast(owner.context, R.string.decor_detail_rev_fail);

		}

	}

	private String getSuffix(String cid) {
		return cid.substring(cid.indexOf("_") + 1);
	}

	private String getPrefix(String cid) {
		return cid.split("_")[0];
	}

}
