/*
 * Applies a loaded profile to a FriendHeadView on the handler's thread. A 566123 message carrying
 * a UserInfo replaces the header's userInfo, then fills the cover and head images, name, sex and
 * signature text, location, golden mark, fan and follow counts and member level icon. Every
 * message ends by syncing the follow button with the current Relationship, unless a 566123 arrives
 * with no object.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

class FriendProfileHandler extends Handler {
    final FriendHeadView view;

    FriendProfileHandler(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 566123：用户资料已加载
        if (message.what == 566123) {
            // A null payload returns before updateFollowButton, so the header keeps both its old
            // data and its old button state.
            if (message.obj == null) {
                return;
            }

            this.view.userInfo = (UserInfo) message.obj;
            // Empty image URLs skip loading, so the sd_bg cover and the current head image stay in
            // place.
            if (!TextUtils.isEmpty(this.view.userInfo.CoverIMG)) {
                GlideUtils.loadImageWithSize(this.view.context.getApplicationContext(), this.view.userInfo.CoverIMG, R.drawable.sd_bg, R.drawable.sd_bg, this.view.coverImage);
            }

            if (!TextUtils.isEmpty(this.view.userInfo.HeadIMG)) {
                GlideUtils.loadRoundedImage(this.view.context.getApplicationContext(), this.view.userInfo.HeadIMG, R.drawable.icon, this.view.headImage);
            }

            String name = "";
            // A nickname that passes StringUtils2.isBlank is skipped, and UserName is then shown
            // as it is, with no emptiness check of its own.
            if (!StringUtils2.isBlank(this.view.userInfo.NickName)) {
                name = this.view.userInfo.NickName;
            } else {
                name = this.view.userInfo.UserName;
            }

            String info = "";
            // A sex of "0" or an empty one adds no sex line. Example: sex "0" and signature "hi"
            // give info "\nhi", and an empty signature puts the no_sign string on that second line
            // instead.
            if (!TextUtils.isEmpty(this.view.userInfo.getSex()) && !this.view.userInfo.getSex().equals("0")) {
                info = this.view.context.getString(R.string.qq_sex) + this.view.userInfo.getSex();
            }

            if (!TextUtils.isEmpty(this.view.userInfo.Signature)) {
                info = info + "\n" + this.view.userInfo.Signature;
            } else {
                info = info + "\n" + this.view.context.getString(R.string.no_sign);
            }

            this.view.nameText.setText(name);
            this.view.sexText.setText(info);
            // A present location is shown at wrap-content size, which undoes the height of 1 set
            // for an earlier profile that had none.
            if (!TextUtils.isEmpty(this.view.userInfo.Location)) {
                this.view.signText.setText(this.view.userInfo.Location);
                this.view.signText.setVisibility(View.VISIBLE);
                // Without a location the height is set to 1 and the view made INVISIBLE, keeping
                // its width so the row layout holds.
                JsonParser.setViewSize(this.view.signText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                JsonParser.setViewSize(this.view.signText, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                this.view.signText.setVisibility(View.INVISIBLE);
            }

            // The golden mark is set both ways, so a reloaded profile can remove a mark that an
            // earlier profile turned on.
            if (this.view.userInfo.isGoldenMember()) {
                this.view.goldenMarkView.setVisibility(View.VISIBLE);
            } else {
                this.view.goldenMarkView.setVisibility(View.GONE);
            }

            // Prefixing an empty string turns the count into text, so it is shown as digits
            // whatever its type and is not looked up as a string resource id.
            this.view.fansNumberText.setText("" + this.view.userInfo.NotifiedMeCount);
            this.view.attentionNumberText.setText("" + this.view.userInfo.NotifiedOthersCount);
            // MemberType picks one level drawable and label: 1 iron, 2 copper, 3 silver, 4 gold, 5
            // diamonds, and any other value falls back to iron. The same drawable goes to the
            // right of the name and to the left of the level text.
            switch (this.view.userInfo.MemberType) {
                case 1:
                    // Each case sets the name icon, the level icon and the level text, so nothing
                    // from the previous profile's level is left behind.
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context, R.drawable.iron,
                            Setting.levelIconSize,
                            Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.iron,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.iron) + this.view.context.getString(R.string.member));
                    break;
                case 2:
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context, R.drawable.copper,
                            Setting.levelIconSize, Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.copper,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.copper) + this.view.context.getString(R.string.member));
                    break;
                case 3:
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context, R.drawable.silver,
                            Setting.levelIconSize, Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.silver,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.silver) + this.view.context.getString(R.string.member));
                    break;
                case 4:
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context, R.drawable.gold,
                            Setting.levelIconSize, Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.gold,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.gold) + this.view.context.getString(R.string.member));
                    break;
                case 5:
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context,
                            R.drawable.diamonds,
                            Setting.levelIconSize,
                            Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.diamonds,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.diamonds) + this.view.context.getString(R.string.member));
                    break;
                // The default repeats case 1, so an unknown or zero MemberType still gets a level
                // icon and label instead of keeping the previous ones.
                default:
                    this.view.nameText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(this.view.context, R.drawable.iron,
                            Setting.levelIconSize, Setting.levelIconSize), null);

                    this.view.levelText.setCompoundDrawables(JsonParser.getSizedDrawable(this.view.context, R.drawable.iron,
                            Setting.levelIconSize, Setting.levelIconSize), null, null, null);

                    this.view.levelText.setText(this.view.context.getString(R.string.iron) + this.view.context.getString(R.string.member));
            }
        }

        // Runs for every message, including any what other than 566123, so the button follows
        // userInfo.Relationship; before the first load the placeholder's Relationship changes the
        // button only if it is "1" to "4".
        this.view.updateFollowButton(this.view.userInfo.Relationship);
    }
}
