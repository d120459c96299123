/*
 * Renders a ranking list of UserEntity rows and lets the viewer follow users from it. getView
 * fills each row with a rank badge or number chosen by mode, a rounded avatar, a display name, a
 * sign or red-packet line, a metric chosen by rankType and an attention button styled by
 * bindAttentionButton. Button taps go through AttentionClickListener to onAttentionClick, which
 * opens a chat, asks for confirmation or calls sendAttentionRequest. That method posts the follow
 * through JsonParser.followUser, and AttentionResultCallback then updates the relationship and
 * restyles the same holder. context is package-visible because these listeners read it.
 */
package com.velraNia.mobilecircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;

public class RankAdapter extends SafeUnregisterAdapter {

    /**
     * Selects the metric in bindRewardInfo: 1 shows beans, 2 posts and 3 themes; any other value
     * leaves that view as inflated or recycled. The constructor always replaces this initial
     * value.
     */
    private int rankType = 1;

    Context context;

    /**
     * 0 draws medals for positions 0 to 2, and 1 numbers every row from 4 up; any other value
     * leaves the rank view untouched.
     */
    private int mode;

    private ArrayList<UserEntity> users;

    LayoutInflater inflater;

    public RankAdapter(Context context, int rankType, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rankType = rankType;
        this.mode = mode;
    }

    public void setUsers(ArrayList<UserEntity> users) {
        // The list is stored by reference, not copied; a null list makes getCount return 0.
        this.users = users;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RankViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_list_item_rank, null);
            viewHolder = new RankViewHolder();
            viewHolder.rank = view.findViewById(R.id.tv_rank);
            viewHolder.avatar = view.findViewById(R.id.iv_icon);
            viewHolder.nameText = view.findViewById(R.id.tv_name);
            viewHolder.signText = view.findViewById(R.id.tv_sign);
            viewHolder.beanNumber = view.findViewById(R.id.tv_magicbean_number);
            viewHolder.attentionButton = view.findViewById(R.id.tv_attention);

            // Text sizes and avatar geometry come from Setting and are applied once per inflation;
            // recycled rows keep them.
            viewHolder.rank.setTextSize(Setting.scaleTextSize(12));
            viewHolder.nameText.setTextSize(Setting.scaleTextSize(16));
            viewHolder.signText.setTextSize(Setting.scaleTextSize(12));
            viewHolder.beanNumber.setTextSize(Setting.scaleTextSize(12));
            viewHolder.attentionButton.setTextSize(Setting.scaleTextSize(12));

            // The cast requires the avatar's parent in view_list_item_rank to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.avatar.getLayoutParams();
            layoutParams.width = Setting.iconSize;
            layoutParams.height = Setting.iconSize;
            layoutParams.setMargins(Setting.iconMarginHorizontal, Setting.iconMarginVertical, Setting.iconMarginHorizontal, Setting.iconMarginVertical);
            viewHolder.avatar.setLayoutParams(layoutParams);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RankViewHolder) view.getTag();
        }

        UserEntity user = users.get(position);

        // mode 0 shows medals for the first three places; mode 1 continues the numbering from place 4
        if (mode == 0) {
            if (position == 0) {
                viewHolder.rank.setBackgroundResource(R.drawable.medal_glod);
                viewHolder.rank.setText("");
            } else if (position == 1) {
                viewHolder.rank.setBackgroundResource(R.drawable.medal_silver);
                viewHolder.rank.setText("");
            } else if (position == 2) {
                viewHolder.rank.setBackgroundResource(R.drawable.medal_copper);
                viewHolder.rank.setText("");
            } else {
                // Resetting the background clears a medal that a recycled row may still carry.
                // Position 3 shows "4" and position 9 shows "10".
                viewHolder.rank.setBackgroundResource(0);
                viewHolder.rank.setText(position + 1 + "");
            }
        } else if (mode == 1) {
            // Position 0 shows "4" and position 6 shows "10".
            viewHolder.rank.setText(position + 4 + "");
        }

        GlideUtils.loadRoundedImage(context, user.getHeadUrl(), R.drawable.icon, viewHolder.avatar);

        if (!StringUtils2.isEmpty(user.getNickName())) {
            viewHolder.nameText.setText(user.getNickName());
        } else {
            viewHolder.nameText.setText(user.getName());
        }
        // The red-packet line shows only when obtainBean is non-zero and relationship is 2 or 4.
        // All other rows get the sign, or the no_sign string when the sign is empty.
        if (user.getObtainBean() == 0 || (user.getRelationship() != 2 && user.getRelationship() != 4)) {
            // Clearing the compound drawable matters because a recycled row may still carry the
            // red-packet icon.
            viewHolder.signText.setCompoundDrawables(null, null, null, null);
            if (StringUtils2.isEmpty(user.getSign())) {
                viewHolder.signText.setText(context.getString(R.string.no_sign));
            } else {
                viewHolder.signText.setText(user.getSign());
            }
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.red_packets);
            // setCompoundDrawables draws only drawables that have bounds, so the minimum size is
            // set here; the same holds in bindRewardInfo.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.signText.setCompoundDrawables(drawable, null, null, null);
            // 5 dp goes through dpToPx and becomes 10 px at density 2.0.
            viewHolder.signText.setCompoundDrawablePadding(dpToPx(5));
            viewHolder.signText.setText(context.getString(R.string.attention_get) + user.getObtainBean() + context.getString(R.string.magicbean));
        }

        // The viewer's own row hides the button with INVISIBLE, which keeps its layout space, so
        // the row stays aligned with the others.
        if (user.getName().equals(Setting.getUserInfo(context).UserName)) {
            viewHolder.attentionButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.attentionButton.setVisibility(View.VISIBLE);
            bindAttentionButton(viewHolder, user.getRelationship());
        }

        bindRewardInfo(viewHolder, user);

        // Fresh listeners on each bind capture this row's user and holder, so a recycled view
        // never acts on a previous user.
        viewHolder.avatar.setOnClickListener(new FriendAvatarClickListener(this, user));

        viewHolder.attentionButton.setOnClickListener(new AttentionClickListener(this, user, viewHolder));

        return view;
    }

    /**
     * Restyles the button for a relationship value: 3 shows send_message, 2 or 4 shows
     * attention_add and 1 shows attention_had, each with its own stroke and text color. Any other
     * value leaves the button as it was. The button background must be a GradientDrawable or the
     * cast throws. AttentionResultCallback also calls this when a follow result arrives.
     */
    void bindAttentionButton(RankViewHolder viewHolder, int relationship) {

        if (relationship == 3) {
            int color = Color.parseColor("#01a8f0");
            GradientDrawable background = (GradientDrawable) viewHolder.attentionButton.getBackground();
            background.setStroke(2, color);
            viewHolder.attentionButton.setText(context.getString(R.string.send_message));
            viewHolder.attentionButton.setTextColor(color);
        } else if (relationship == 2 || relationship == 4) {
            viewHolder.attentionButton.setText(context.getString(R.string.attention_add));
            int color = Color.parseColor("#17bc1b");
            GradientDrawable background = (GradientDrawable) viewHolder.attentionButton.getBackground();
            background.setStroke(2, color);
            viewHolder.attentionButton.setTextColor(color);
        } else if (relationship == 1) {
            int color = Color.parseColor("#808080");
            GradientDrawable background = (GradientDrawable) viewHolder.attentionButton.getBackground();
            background.setStroke(2, color);
            viewHolder.attentionButton.setText(context.getString(R.string.attention_had));
            viewHolder.attentionButton.setTextColor(color);
        }
    }

    private void bindRewardInfo(RankViewHolder viewHolder, UserEntity user) {
        switch (rankType) {
            case 1:
                Drawable drawable = context.getResources().getDrawable(R.drawable.magic_bean_glod);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.beanNumber.setCompoundDrawables(drawable, null, null, null);
                viewHolder.beanNumber.setText(context.getString(R.string.num_of_bean) + " " + user.getBeanNum());
                break;
            case 2:
                Drawable postIcon = context.getResources().getDrawable(R.drawable.post_glod);
                postIcon.setBounds(0, 0, postIcon.getMinimumWidth(), postIcon.getMinimumHeight());
                viewHolder.beanNumber.setCompoundDrawables(postIcon, null, null, null);
                viewHolder.beanNumber.setText(context.getString(R.string.num_of_post) + " " + user.getPostNum());
                break;
            case 3:
                Drawable icon = context.getResources().getDrawable(R.drawable.theme_glod);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                viewHolder.beanNumber.setCompoundDrawables(icon, null, null, null);
                viewHolder.beanNumber.setText(context.getString(R.string.num_of_theme) + " " + user.getThemeNum());
                break;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 1.5 gives 7.5 +
     * 0.5 = 8 px, and at density 2.0 gives 10.5, truncated to 10.
     */
    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dispatches a tap on another user's attention button by relationship. 3 opens a chat after a
     * login check, 1 asks for confirmation first, and 2 and 4 send the follow at once; other
     * values do nothing. For 1 the dialog appears even when the viewer is logged out, because the
     * login check is in sendAttentionRequest.
     */
    final void onAttentionClick(RankViewHolder viewHolder, UserEntity user) {
        if (user.getRelationship() == 3) {
            //聊天
            if (Setting.isLoggedIn()) {
                // A QQUserInfo is built from the row's name, nickname and avatar URL because
                // openChat takes that type.
                QQUserInfo rUserInfo = new QQUserInfo();
                rUserInfo.setUserName(user.getName());
                rUserInfo.setNickName(user.getNickName());
                rUserInfo.setHeadUrl(user.getHeadUrl());
                if (Launcher.from(context) != null) {
                    Launcher.from(context).openChat(Setting.mainWindowId, rUserInfo);
                }
            } else {
                ToolHelper.promptLogin(context);
            }
        } else if (user.getRelationship() == 2 || user.getRelationship() == 4 || user.getRelationship() == 1) {
            if (user.getRelationship() == 1) {
                String msg;
                // The message mentions beans only when the user has both a red packet id and a
                // bean amount, the same two fields AttentionResultCallback checks before
                // crediting.
                if (user.getRedPacketId() != 0 && user.getObtainBean() != 0) {
                    msg = context.getString(R.string.add_again_bean);
                } else {
                    msg = context.getString(R.string.add_again);
                }
                new CustomAlertDialog(context).withTitle(context.getString(R.string.Tips)).withMessage(msg).withPositiveButton(context.getString(R.string.yes), new ConfirmAttentionDialogListener(this, viewHolder, user)).withNegativeButton(context.getString(R.string.no), new CancelDialogListener(this)).show();
            } else {
                sendAttentionRequest(viewHolder, user);
            }

        }
    }

    /**
     * Serves both direct follows and the dialog's positive button. The callback holds this row's
     * holder and user so the button can be restyled when the result arrives.
     */
    final void sendAttentionRequest(RankViewHolder viewHolder, UserEntity user) {
        if (Setting.isLoggedIn()) {
            JsonParser.followUser(context, user.getName(), new AttentionResultCallback(this, user, viewHolder));
        } else {
            ToolHelper.promptLogin(context);
        }
    }

    class RankViewHolder {
        private TextView rank;
        private ImageView avatar;
        private TextView nameText;
        private TextView signText;
        private TextView beanNumber;
        private TextView attentionButton;

        /**
         * The constructor is private, so only RankAdapter creates holders, one per inflated row.
         */
        private RankViewHolder() {}
    }

}
