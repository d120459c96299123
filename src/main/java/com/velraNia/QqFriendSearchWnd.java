/*
 * Builds a floating window for finding QQ friends: a title bar, an account row, a sex checkbox
 * group, a keyword field with a Find button, and a two-column result grid. Each control is placed
 * at absolute coordinates taken from the bounds of the control above it, so creation order decides
 * the layout; updateLayout repeats that chain on resize. searchFriends turns the sex choice and
 * keyword into a QqNetworkApi request, and SearchCallback puts the returned users into a
 * FriendResultAdapter on resultList. The package's listener classes reach back into the fields
 * here.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.DropdownInputField;
import com.velraNia.control.MenuButton;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.LabeledEditField;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.List;
import java.util.Locale;

public class QqFriendSearchWnd extends BaseTileView {
    /**
     * Read by CloseClickListener; when it is non-null, closing also clears backgroundView's
     * bitmap.
     */
    Bitmap background;
    MyImageView backgroundView;
    private RelativeLayout titleBar;
    private TextView titleText;
    private MyImageView closeButton;
    private MyImageView hideButton;
    private MyImageView overlay;
    private ImageButton iconButton;
    private ViewBounds titleBounds;
    private TextView accountTitle;
    private DropdownInputField accountSpinner;
    private TextView sexLabel;
    private CheckBoxGroup sexSelector;
    private TextView findButton;
    private TextView emptyText;
    private LabeledEditField keywordInput;
    private ViewBounds accountTitleBounds;
    private ViewBounds sexLabelBounds;
    private ViewBounds sexSelectorBounds;
    private ViewBounds keywordInputBounds;
    /**
     * Never assigned here, so it keeps its default of false: the account row is hidden and the sex
     * row starts directly under the title bar.
     */
    private boolean accountVisible;
    private int margin = 0;
    /**
     * Package-visible so SearchCallback can install a new adapter after each search.
     */
    GridView resultList;

    /**
     * lp gives both the window's size and its position on the desktop; every child size below is
     * derived from lp.width and lp.height.
     */
    public QqFriendSearchWnd(Context context, String key, AbsoluteLayout.LayoutParams lp) {
        super(context);
        this.context = context;
        setLayoutParams(lp);
        this.margin = Setting.windowBorder;
        // The icon is inset by the border on every side: with lp.width 400 and margin 4 it sits at
        // (4,4) and is 392 wide.
        this.iconButton = Setting.createImageButton(context, this, 0, margin, margin, lp.width - margin * 2, lp.height - margin * 2);
        this.iconButton.setEnabled(false);
        this.iconButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconButton.setPadding(0, 0, 0, 0);
        this.iconButton.setBackgroundColor(Color.TRANSPARENT);

        // The overlay covers the whole window and later takes the resize touch listener.
        this.overlay = Setting.createImageView(context, this, R.color.translucent, 0, 0, lp.width, lp.height, ImageView.ScaleType.FIT_XY);
        this.overlay.setBackgroundResource(R.drawable.add_friend_wnd_shape);

        this.titleBar = (RelativeLayout) RelativeLayout.inflate(context, R.layout.wnd_title, null);
        this.titleBar.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, Setting.titleBarHeight, 0, 0));
        this.titleText = (TextView) this.titleBar.findViewById(R.id.title);
        this.closeButton = (MyImageView) this.titleBar.findViewById(R.id.iv_close);
        this.hideButton = (MyImageView) this.titleBar.findViewById(R.id.iv_hide);
        // The close handler removes this window by walking two parents up from the button, so the
        // button must stay a direct child of titleBar.
        this.closeButton.setOnClickListener(new CloseClickListener(this, context));
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        clp.width = Setting.titleButtonWidth;
        clp.height = Setting.rowHeight;
        this.closeButton.setLayoutParams(clp);
        RelativeLayout.LayoutParams hLp = (RelativeLayout.LayoutParams) hideButton.getLayoutParams();
        hLp.width = Setting.titleButtonWidth;
        hLp.height = Setting.rowHeight;
        this.hideButton.setLayoutParams(hLp);
        // A theme color of 0 falls back to the stock top shape; any other value becomes a gradient
        // drawable built from that single color.
        if (Launcher.getLauncher(context).getThemeColor() == 0) {
            this.titleBar.setBackgroundResource(R.drawable.add_friend_shape_top);
        } else {
            int themeColor = Launcher.getLauncher(context).getThemeColor();
            this.titleBar.setBackgroundDrawable(TextUtilsEx.createGradientDrawable(
                    new int[]{themeColor}, new float[]{}));
        }
        this.titleText.setTextSize(Setting.getFontSize(12));
        this.titleText.setText(context.getString(R.string.BtnQQFindFriends));
        // titleBar must be added before its bounds are read, because every row below is positioned
        // from titleBounds.bottom.
        addView(titleBar);
        this.titleBounds = Setting.getBounds(this.titleBar);
        this.accountTitle = Setting.createLabel(context, this,
                context.getString(R.string.SelectAccountTitle),
                Setting.spacing, titleBounds.bottom,
                Setting.labelWidth, Setting.buttonSize);
        this.accountTitle.setTextColor(Color.BLACK);
        this.accountTitle.setTextSize(Setting.getFontSize(14));
        this.accountTitleBounds = Setting.getBounds(accountTitle);
        // The spinner fills the rest of the account row: it starts at the label's right edge, and
        // its width is lp.width minus the label width minus rowHeight.
        this.accountSpinner = new DropdownInputField(context,
                new AbsoluteLayout.LayoutParams(lp.width - accountTitleBounds.width - Setting.rowHeight,
                        accountTitleBounds.height,
                        accountTitleBounds.right,
                        accountTitleBounds.top
                ));
        this.accountSpinner.setListener(new InputChangeListener(this, new EventPool()));
        addView(this.accountSpinner);
        // With accountVisible false, top is titleBounds.bottom, so the hidden account row still
        // takes no vertical space.
        int top = (accountVisible ? accountTitleBounds.bottom :
                titleBounds.bottom);
        if (!accountVisible) {
            accountTitle.setVisibility(View.INVISIBLE);
            accountSpinner.setVisibility(View.INVISIBLE);
        }
        // The sex label sits itemPadding below top and is rowHeight narrower than the account
        // label.
        this.sexLabel = Setting.createLabel(context, this,
                context.getString(R.string.QQSelectedSex),
                accountTitleBounds.left, top + Setting.itemPadding,
                accountTitleBounds.width - Setting.rowHeight, accountTitleBounds.height);
        this.sexLabel.setTextColor(Color.BLACK);
        this.sexLabel.setSingleLine();
        this.sexLabel.setTextSize(Setting.getFontSize(13));
        this.sexLabelBounds = Setting.getBounds(this.sexLabel);

        // The selector runs from the label's right edge to the window's right edge; with lp.width
        // 400 and a label ending at 120, it is 280 wide and itemPadding taller than the label.
        this.sexSelector = Setting.createCheckBoxGroup(context, this, sexLabelBounds.right,
                sexLabelBounds.top,
                lp.width - sexLabelBounds.right,
                sexLabelBounds.height + Setting.itemPadding);
        this.sexSelector.setPadding(0, 0, Setting.groupPadding, Setting.groupPadding);
        this.sexSelectorBounds = Setting.getBounds(this.sexSelector);
        this.sexSelector.setListener(new SexSelectListener(this, new EventPool()));
        // NoSortHashtable keeps insertion order here, and the keys are the values that
        // searchFriends tests to build the sex filter.
        NoSortHashtable st = new NoSortHashtable();
        st.put("", context.getString(R.string.boy_qq));
        st.put("girl", context.getString(R.string.girl_qq));
        st.put("all", context.getString(R.string.AllTips));
        this.sexSelector.populate(st, "all", true, false);
        // The keyword field starts at the bottom of the selector, so its bounds depend on
        // sexSelectorBounds being read first.
        this.keywordInput = Setting.createEditField(context, this, context.getString(R.string.KeyWord),
                "", "", sexLabelBounds.width, sexLabelBounds.left,
                sexSelectorBounds.bottom, lp.width - Setting.inputInset, sexSelectorBounds.height);
        this.keywordInputBounds = Setting.getBounds(keywordInput);
        this.keywordInput.getEditText().setSingleLine();
        this.keywordInput.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        this.keywordInput.getEditText().setTextSize(Setting.getFontSize(11));
        if (key.toLowerCase(Locale.getDefault()).contains("")) {
            this.keywordInput.setText("");
        } else {
            this.keywordInput.setText(key);
        }
        this.findButton = new FontedTextView(context);

        this.findButton.setBackgroundResource(R.drawable.create_selector);
        this.findButton.setGravity(Gravity.CENTER);
        this.findButton.setTextSize(Setting.getFontSize(12));
        this.findButton.setPadding(Setting.itemPadding, Setting.smallPadding, Setting.itemPadding, Setting.smallPadding);
        this.findButton.setText(context.getString(R.string.find));
        this.findButton.setOnClickListener(new SearchClickListener(this));
        // The Find button sits just right of the keyword field: if that field ends at x 300 and
        // spacing is 8, the button starts at x 308, buttonOffset below the selector's bottom.
        this.addView(findButton, new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.titleBarHeight, keywordInputBounds.right + Setting.spacing, sexSelectorBounds.bottom + Setting.buttonOffset));
        this.resultList = new GridView(context);
        this.resultList.setBackgroundColor(Color.TRANSPARENT);
        this.resultList.setSmoothScrollbarEnabled(true);
        this.resultList.setSoundEffectsEnabled(true);
        // Two columns, so each result card takes half the grid width minus the spacing.
        this.resultList.setNumColumns(2);
        this.resultList.setHorizontalSpacing(Setting.spacing);
        this.resultList.setVerticalSpacing(Setting.spacing);
        this.resultList.setOnTouchListener(new ListTouchListener(this, context));
        // The tag lets other code find this grid by the name lvResult.
        resultList.setTag("lvResult");
        // The grid fills the space under the keyword field: with lp.height 600, a field bottom of
        // 200 and spacing 8, it is 392 tall, starting at y 200.
        addView(resultList, new AbsoluteLayout.LayoutParams(lp.width - Setting.rowHeight, lp.height - keywordInputBounds.bottom - Setting.spacing, Setting.spacing, keywordInputBounds.bottom));

        // The empty-state text is added to resultList's parent, which is this window only because
        // resultList was added just above; if that order is swapped, getParent returns null.
        emptyText = new TextView(context);
        emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyText.setVisibility(View.GONE);
        emptyText.setTextSize(Setting.getFontSize(7));
        emptyText.setTextColor(Color.LTGRAY);
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyText.setVisibility(View.GONE);
        emptyText.setText(R.string.qq_no_friend_result);
        ((ViewGroup) resultList.getParent()).addView(emptyText, new AbsoluteLayout.LayoutParams(lp.width - Setting.rowHeight, lp.height - keywordInputBounds.bottom - Setting.rowHeight, Setting.spacing, keywordInputBounds.bottom));
        // AdapterView shows emptyText whenever the adapter is null or empty, so the no-result text
        // is visible until a search returns users.
        resultList.setEmptyView(emptyText);
        setClickable(true);
        setFocusable(true);
        // resizeTouchListener comes from BaseTileView; dragging on the overlay drives the resize
        // that ends in updateLayout.
        this.overlay.setOnTouchListener(this.resizeTouchListener);
        initListeners();
        this.bringToFront();
        // Runs the first search while the window is being built, with the controls' initial
        // values, so results can arrive without a click.
        searchFriends();
    }

    /**
     * Recomputes the whole bounds chain for a new size in the same top-to-bottom order as the
     * constructor; each step reads the bounds just set, so the order of these lines must be kept.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams lp) {
        setLayoutParams(lp);
        // bounds is refreshed from lp so the base class sees the new geometry.
        this.bounds = Setting.toBounds(lp);
        this.iconButton.setLayoutParams(Setting.createLayoutParams(margin, margin, lp.width - margin * 2, lp.height - margin * 2));
        this.overlay.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width, lp.height));
        this.titleBar.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width, Setting.titleBarHeight));
        this.titleBounds = Setting.getBounds(this.titleBar);
        this.accountTitle.setLayoutParams(Setting.createLayoutParams(Setting.spacing,
                this.titleBounds.bottom, Setting.wideLabelWidth, Setting.buttonSize));
        this.accountTitleBounds = Setting.getBounds(this.accountTitle);
        this.accountSpinner.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lp.width - this.accountTitleBounds.width - Setting.rowHeight,
                this.accountTitleBounds.height,
                this.accountTitleBounds.right,
                this.accountTitleBounds.top
        ));
        // As in the constructor, the hidden account row leaves top at the title bar's bottom.
        int top = (accountVisible ? accountTitleBounds.bottom : titleBounds.bottom);
        if (!accountVisible) {
            this.accountTitle.setVisibility(View.INVISIBLE);
            this.accountSpinner.setVisibility(View.INVISIBLE);
        }
        this.sexLabel.setLayoutParams(Setting.createLayoutParams(this.accountTitleBounds.left,
                top, accountTitleBounds.width, accountTitleBounds.height));
        this.sexLabelBounds = Setting.getBounds(this.sexLabel);

        // In this layout the selector is shifted down by spacing from the label's top and matches
        // the label's height.
        this.sexSelector.setLayoutParams(Setting.createLayoutParams(sexLabelBounds.right,
                sexLabelBounds.top + Setting.spacing,
                lp.width - sexLabelBounds.right, sexLabelBounds.height));
        this.sexSelectorBounds = Setting.getBounds(this.sexSelector);
        this.keywordInput.setLayoutParams(Setting.createLayoutParams(sexLabelBounds.left,
                sexSelectorBounds.bottom, lp.width - Setting.inputInset, sexSelectorBounds.height));
        this.keywordInputBounds = Setting.getBounds(keywordInput);
        this.findButton.setLayoutParams(Setting.createLayoutParams(keywordInputBounds.right + Setting.spacing, sexSelectorBounds.bottom + Setting.buttonOffset, Setting.buttonSize, Setting.titleBarHeight));
        // The grid height here subtracts rowHeight instead of spacing: with lp.height 600 and a
        // field bottom of 200, it is 600 − 200 − rowHeight.
        resultList.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width - Setting.rowHeight, lp.height - this.keywordInputBounds.bottom - Setting.rowHeight, Setting.spacing, this.keywordInputBounds.bottom));
        // The close button gets a fixed 39×20 dp size and a right margin, overriding the sizes
        // from the constructor.
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        clp.width = Setting.dipToPx(39);
        clp.height = Setting.dipToPx(20);
        clp.rightMargin = Setting.titleButtonMargin;
        this.closeButton.setLayoutParams(clp);
    }

    /**
     * Called by the constructor and by SearchClickListener; the reply arrives in SearchCallback,
     * which replaces the grid adapter.
     */
    final void searchFriends() {
        accountSpinner.getValue();
        // Maps the checked sex options to the request value; null when no option matches
        String sex = null;
        // Girl only gives "1" and boy only gives "0"; girl plus boy, or "all", gives the blank
        // value.
        if ((sexSelector.getCheckedItems().containsKey("girl") && sexSelector.getCheckedItems().containsKey("")) || sexSelector.getCheckedItems().containsKey("all")) {
            sex = "";
        } else if (sexSelector.getCheckedItems().containsKey("girl") && !sexSelector.getCheckedItems().containsKey("")) {
            sex = "1";
        } else if (sexSelector.getCheckedItems().containsKey("") && !sexSelector.getCheckedItems().containsKey("girl")) {
            sex = "0";
        }
        // Trimming sends "  abc " as "abc", and a field of spaces becomes an empty keyword.
        String key = keywordInput.getText().trim();
        QqNetworkApi.searchFriends(context, "", sex, key, new SearchCallback(this));
    }

    private void initListeners() {
    }

    /**
     * Inner class so rows and AttentionClickListener can reach the window's context through
     * getOwner.
     */
    class FriendResultAdapter extends BaseListAdapter {
        /**
         * Holds the list passed in rather than a copy; SearchCallback only builds this adapter
         * with a non-null list, so size() is safe.
         */
        private List<QQUserInfo> objects;

        FriendResultAdapter(Context context, List<QQUserInfo> users) {
            this.objects = users;
        }

        /**
         * AttentionClickListener uses this to get the window's context for its network call.
         */
        QqFriendSearchWnd getOwner() {
            return QqFriendSearchWnd.this;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int index) {
            return objects.get(index);
        }

        /**
         * Positions double as ids, so ids are stable only until the adapter is replaced.
         */
        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * Each row has the avatar on the left and a vertical column on the right holding the
         * nickname, the account and the attention button.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is built only when there is no recycled view; its ViewHolder is stored
            // as the tag so reuse skips the view lookups.
            if (convertView == null) {
                LinearLayout itemContainer = new LinearLayout(QqFriendSearchWnd.this.context);
                itemContainer.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout msgLayout = new LinearLayout(QqFriendSearchWnd.this.context);
                msgLayout.setOrientation(LinearLayout.VERTICAL);

                holder = new ViewHolder();
                holder.nameText = new StyledTextView(QqFriendSearchWnd.this.context);
                holder.nameText.setTextColor(Color.BLACK);
                holder.nameText.setSingleLine();
                holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
                holder.nameText.setTextSize(Setting.getFontSize(10));
                holder.nameText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));

                holder.signText = new StyledTextView(QqFriendSearchWnd.this.context);
                holder.signText.setTextColor(Color.DKGRAY);
                holder.signText.setSingleLine();
                holder.signText.setEllipsize(TextUtils.TruncateAt.END);
                holder.signText.setTextSize(Setting.getFontSize(10));
                holder.signText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));

                msgLayout.addView(holder.nameText);
                msgLayout.addView(holder.signText);

                holder.attentionButton = new MenuButton(QqFriendSearchWnd.this.context, -1, QqFriendSearchWnd.this.context.getString(R.string.attention),
                        new AbsoluteLayout.LayoutParams(Setting.smallButtonWidth, Setting.rowHeight, 0, 0));
                holder.attentionButton.setLabelColor(Color.BLACK);
                holder.attentionButton.getLabel().setTextSize(Setting.getFontSize(10));
                holder.attentionButton.getLabel().setGravity(Gravity.CENTER);
                holder.attentionButton.setBackgroundColor(Color.TRANSPARENT);
                msgLayout.addView(holder.attentionButton);

                holder.avatar = new MyImageView(QqFriendSearchWnd.this.context);
                LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize);
                holder.avatar.setLayoutParams(avatarLp);
                holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.avatar.setPadding(0, Setting.imagePadding, Setting.imagePadding, Setting.imagePadding);
                itemContainer.addView(holder.avatar);
                itemContainer.setGravity(Gravity.CENTER_VERTICAL);
                itemContainer.addView(msgLayout);
                convertView = itemContainer;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Null entries skip binding, leaving the row as created or as last bound.
            if (objects.get(position) != null) {
                QQUserInfo qqUserInfo = objects.get(position);
                // signText shows the account, not a signature, and it is the same value
                // AttentionClickListener sends.
                holder.signText.setText(qqUserInfo.getAccount());
                holder.nameText.setText(qqUserInfo.getNickname());
                // With no avatar URL, a local drawable is chosen from the sex field; otherwise
                // Glide loads the URL, using R.drawable.icon as the fallback image.
                if (TextUtils.isEmpty(qqUserInfo.getAvatarUrl())) {
                    if (!TextUtils.isEmpty(qqUserInfo.getSex()) && qqUserInfo.getSex().equals("")) {
                        holder.avatar.setImageResource(R.drawable.qq_login_girl);
                    } else {
                        holder.avatar.setImageResource(R.drawable.qq_login);
                    }
                } else {
                    GlideUtils.loadImageOptionalGray(QqFriendSearchWnd.this.context, qqUserInfo.getAvatarUrl(), R.drawable.icon, true, holder.avatar);
                }
                // A state of 0 shows attention; any other value, such as the 1 set by
                // AttentionCallback, shows attention_had.
                if (qqUserInfo.getAttentionState() == 0) {
                    holder.attentionButton.getLabel().setText(R.string.attention);
                } else {
                    holder.attentionButton.getLabel().setText(R.string.attention_had);
                }
                // The listener is replaced on every bind, so a recycled button always acts on the
                // user now shown in that row.
                holder.attentionButton.setOnClickListener(new AttentionClickListener(this, qqUserInfo));
            }
            return convertView;
        }

        private class ViewHolder {
            MyImageView avatar;
            TextView nameText;
            TextView signText;

            MenuButton attentionButton;
        }

    }
}
