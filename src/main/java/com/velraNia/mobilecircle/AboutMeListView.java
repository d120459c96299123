/*
 * Shows a paged list of AboutMe rows for the logged-in user. The constructor builds a PageList
 * over an AboutMeAdapter, with a hidden empty-state text stacked on top, then shows a loading
 * dialog and requests page 0. MobileApi answers through FriendListCallback, which is given the
 * page index that was asked for. PageList's loading flag is the shared guard: loadPage sets it,
 * finishLoading or stopRefresh clear it, and onScroll asks for another page only while it is
 * clear. updateList hands a list to the adapter, which rebinds each row from a recycled
 * ViewHolder.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.AboutMe;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

/** Replies and praise about the user's posts, a page at a time; scrolling to the end loads the next page. */
public class AboutMeListView extends BaseTileView {
    /**
     * Rows per request. onScroll also uses it to tell a full last page from a short one.
     */
    private static final int PAGE_SIZE = 20;

    final Context context;
    final ArrayList<AboutMe> items = new ArrayList<AboutMe>();
    final AboutMeAdapter adapter = new AboutMeAdapter();
    final Handler handler = new PageLoadHandler(this);
    final PageList listView;
    /**
     * Starts gone and sits over the list in the same FrameLayout.
     */
    final TextView emptyView;
    LoadingDialog2 loadingDialog;
    /**
     * The index that onScroll passes to loadPage.
     */
    int page;

    public AboutMeListView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        FrameLayout content = new FrameLayout(context);
        listView = new PageList(context);
        listView.setAdapter(adapter);
        content.addView(listView);
        emptyView = new TextView(context);
        emptyView.setText(R.string.no_data);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView);
        // The content fills the tile from its origin with the width and height of the given
        // params.
        addView(content, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        loadingDialog = new LoadingDialog2();
        loadingDialog.show(context, true);
        // Creating the view starts a network call at once, with the dialog already showing.
        loadPage(0);
    }

    void loadPage(int pageIndex) {
        // Set before the request, so reaching the end while this page is pending asks for nothing
        // more.
        listView.loading = true;
        // The user name is read from Setting on each call, so it follows the stored login.
        MobileApi.fetchAboutMeList(context, Setting.getUserInfo(context).UserName, pageIndex, PAGE_SIZE,
                new FriendListCallback(this, pageIndex));
    }

    void updateList(List<AboutMe> list) {
        // The adapter takes its own copy, so later changes to list show only after another call.
        adapter.setItems(list);
    }

    class Loader {
        final AboutMeListView owner = AboutMeListView.this;
    }

    class Refresher {
        final AboutMeListView outer = AboutMeListView.this;
    }

    /** A list that asks for the next page once its last row shows. */
    class PageList extends ListView implements AbsListView.OnScrollListener {
        boolean loading;

        PageList(Context context) {
            super(context);
            setOnScrollListener(this);
        }

        void finishLoading() {
            loading = false;
        }

        void stopRefresh() {
            loading = false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // For example, 40 rows with first 35 and 5 visible gives 40 >= 40 and 40 % 20 == 0, so
            // a page is asked for. With 37 rows the last page was short, so no more are requested.
            // The total > 0 check keeps an empty list, where 0 % 20 == 0, from matching.
            if (!loading && total > 0 && first + visible >= total && total % PAGE_SIZE == 0) {
                loadPage(page);
            }
        }
    }

    class AboutMeAdapter extends BaseAdapter {
        final AboutMeListView outer = AboutMeListView.this;
        private List<AboutMe> rows = new ArrayList<AboutMe>();

        void setItems(List<AboutMe> list) {
            // Copying keeps getCount in step with the rows shown until the next setItems, whatever
            // the caller does to its list.
            rows = new ArrayList<AboutMe>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when rows move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder as its tag, set in ViewHolder's constructor; a
            // null convertView gets a new holder and a new root.
            ViewHolder holder = convertView == null ? new ViewHolder() : (ViewHolder) convertView.getTag();
            AboutMe aboutMe = rows.get(position);
            holder.nameText.setText(aboutMe.getReplyUserNick());
            holder.contentText.setText(aboutMe.getReplyContent());
            holder.timeText.setText(aboutMe.getPublishTime());
            holder.articleText.setText(aboutMe.getArticleContent());
            GlideUtils.loadRoundedImage(context, aboutMe.getReplyUserHeadImg(), R.drawable.icon, holder.avatar);
            // Listeners are replaced on every bind, so a recycled row never acts on its previous
            // item.
            holder.avatar.setOnClickListener(new UserHomepageClickListener(holder, aboutMe));
            holder.articleText.setOnClickListener(new ArticleClickListener(this, aboutMe));
            // Cleared first because a recycled row still holds the previous item's reply views.
            holder.replies.removeAllViews();
            // A null reply list leaves the reply area empty.
            if (aboutMe.getmReplyList() != null) {
                for (Article2ReplyEntity reply : aboutMe.getmReplyList()) {
                    ItemHolder item = new ItemHolder();
                    // A reply without a nickname shows only its content; otherwise it reads as
                    // "nick: content".
                    item.text.setText(TextUtils.isEmpty(reply.getmUserNick()) ? reply.getmContent()
                            : reply.getmUserNick() + ": " + reply.getmContent());
                    item.text.setOnClickListener(new UserHomeClickListener(item, reply));
                    holder.replies.addView(item.text);
                }
            }
            return holder.root;
        }
    }

    /** One row: who replied, what, when, and the post it was about. */
    class ViewHolder {
        final AboutMeListView outer = AboutMeListView.this;
        final LinearLayout root = new LinearLayout(context);
        final ImageView avatar = new ImageView(context);
        final TextView nameText = new TextView(context);
        final TextView contentText = new TextView(context);
        final TextView timeText = new TextView(context);
        final TextView articleText = new TextView(context);
        final LinearLayout replies = new LinearLayout(context);

        /**
         * Layout: the avatar sits on the left at 40 dp, then a vertical column with name, content,
         * replies, article and time in that order.
         */
        ViewHolder() {
            root.setPadding(Setting.dip(8), Setting.dip(8), Setting.dip(8), Setting.dip(8));
            root.addView(avatar, new LinearLayout.LayoutParams(Setting.dip(40), Setting.dip(40)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(Setting.dip(8), 0, 0, 0);
            replies.setOrientation(LinearLayout.VERTICAL);
            texts.addView(nameText);
            texts.addView(contentText);
            texts.addView(replies);
            texts.addView(articleText);
            texts.addView(timeText);
            root.addView(texts);
            // The tag is how getView finds this holder again from a recycled root.
            root.setTag(this);
        }
    }

    /** One reply line under a row. */
    class ItemHolder {
        final AboutMeListView outer = AboutMeListView.this;
        final TextView text = new TextView(context);
    }
}
