/*
 * Validates the text in the owner's comment dialog and, when it passes, submits it and closes the
 * dialog.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

/**
 * 评论发表按钮Listener
 */
class CommentSubmitClickListener implements View.OnClickListener {

	public void onClick(View v) {
		
		// The trimmed text must be 15 to 50 characters long; for example "  hi  " trims to length
		// 2 and is rejected.
		if (owner.commentEditText.getText().toString().trim() == null
				|| owner.commentEditText.getText().toString().trim()
						.equals("")
				|| owner.commentEditText.getText().toString().trim().length() < 15
				|| owner.commentEditText.getText().toString().trim().length() > 50) {
			
			// Whitespace-only input gets the empty-content toast; an empty field or a wrong length
			// shows mood_comment_empty with the trimmed length, such as 0 for an empty field.
			if(owner.commentEditText.getText().toString().trim().equals("") && !owner.commentEditText.getText().toString().equals(""))
				ToastUtils.showById(R.string.publish_content_null);
			else {
				ToastUtils.showText(owner.context.getString(R.string.mood_comment_empty,owner.commentEditText.getText().toString().trim().length()));
			}
			
		} else {
			owner.submitComment(0);// 提交评论

			if (owner.commentDialog.isShowing()) {
				owner.commentDialog.dismiss();
			}
		}

	}
	final ThemeDetailView owner;

	CommentSubmitClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}
}
