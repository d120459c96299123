/*
 * Validates and starts a post from PublishView. A missing phone number opens a bind prompt. A busy
 * flag (count) blocks a second tap while a publish is running. The service checkbox, the required
 * attachment, the non-empty content and checkBean are then checked in that order, and only if all
 * pass is publish called.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.miraria.mobiletool.ToastUtils;

class PublishClickListener3 implements View.OnClickListener {
    final PublishView publishView;

    PublishClickListener3(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        // A user with no phone number bound is sent to the confirm prompt, and the busy flag is
        // never touched.
        if (TextUtils.isEmpty(Setting.getUserInfo(this.publishView.context).CellphoneNum)) {
            CloudPcHelper.showConfirmDialog(this.publishView.context, this.publishView.context.getString(R.string.bind_phone_tips));
        } else if (this.publishView.count != 0) {
            ToastUtils.showShort(this.publishView.context.getString(R.string.publishing));
        } else {
            // The flag is set before validation, so every rejecting branch below has to reset it
            // to 0, or all later taps would be blocked.
            this.publishView.count = 1;
            this.publishView.removeView(this.publishView.emojiView);
            // The text is trimmed, so content made only of whitespace counts as empty in the check
            // below.
            this.publishView.articleContent = this.publishView.contentEdit.getText().toString().trim();
            this.publishView.isSaved = false;
            if (this.publishView.checkBoxService.isChecked()) {
                // When hideRecord is set, at least one path is required; when it is not set, this
                // check always passes.
                if (!this.publishView.hideRecord || this.publishView.paths.size() != 0) {
                    if (!TextUtils.isEmpty(this.publishView.articleContent) || this.publishView.paths.size() > 0) {
                        // When checkBean fails, the flag is reset and no toast is shown here.
                        if (this.publishView.checkBean()) {
                            // count stays 1 after this call; UploadResultHandler sets it back to 0
                            // when the upload fails or a reply arrives.
                            this.publishView.publish(this.publishView.type, this.publishView.articleContent, this.publishView.voiceTime, this.publishView.paths, this.publishView.selectRangeType, "", "", "");
                            return;
                        }
                        this.publishView.count = 0;
                        return;
                    }
                    this.publishView.count = 0;
                    ToastUtils.showShort(this.publishView.context.getString(R.string.publish_content_null));
                    return;
                }
                this.publishView.count = 0;
                ToastUtils.showShort(this.publishView.context.getString(R.string.publish_sipai_null));
            } else {
                ToastUtils.showShort(this.publishView.context.getString(R.string.publish_clause1));
                this.publishView.count = 0;
            }
        }
    }
}
