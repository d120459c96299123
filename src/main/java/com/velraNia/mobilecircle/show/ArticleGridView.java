/*
 * Shows a pull-to-refresh staggered grid of articles that pages through a remote list, eighteen at
 * a time. Pull-down and release() reset page to 0, and pull-up advances it. Each load goes through
 * MobileApi with an ArticleRequestCallback, which posts the result to ArticleHandler. That handler
 * merges the result into articles and passes the list to ArticleAdapter, which copies it into its
 * own list. The helper classes read and write page, articles, adapter, emptyView and layoutParams
 * directly, so a change to any of these must match how the handler and callback use it.
 */
package com.velraNia.mobilecircle.show;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ArticleGridView implements CircleItemView {
    private Context context;
    private View rootView;
    PullToRefreshStaggeredGridView refreshView;
    ArticleAdapter adapter;
    /**
     * Page index, 0 for the first page; ArticleRequestCallback.onFailure steps it back so a failed
     * pull-up retries the same page.
     */
    int page = 0;
    private int pageSize = 18;
    /**
     * Articles gathered across pages; null until the first result arrives, and set back to null by
     * refresh().
     */
    List<ArticleEntity> articles;
    /**
     * Built during construction with Handler's default looper, so results are handled on the
     * thread that created this view.
     */
    Handler handler = new ArticleHandler(this);
    /**
     * Header standing in for an empty list; ArticleHandler removes it once data arrives and
     * switches its height between 0 and the grid height.
     */
    TextView emptyView;

    /**
     * Grid bounds; getView derives cover heights from the width, and ArticleHandler sizes the
     * empty header from the height.
     */
    AbsoluteLayout.LayoutParams layoutParams;
    public ArticleGridView(Context mContext, AbsoluteLayout.LayoutParams params) {
        context = mContext;
        layoutParams = params;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_staggeredgridview, null);
        refreshView = (PullToRefreshStaggeredGridView)rootView.findViewById(R.id.stag_grid_view);
        emptyView = new FontedTextView(context);
        emptyView.setText(context.getString(R.string.text_nodata));
        emptyView.setTextColor(context.getResources().getColor(R.color.gray));
        emptyView.setGravity(Gravity.CENTER);
        // Sized to the whole grid, so as the first header it fills the view when no items follow.
        ViewGroup.LayoutParams empty_params = new ViewGroup.LayoutParams(params.width,params.height);
        emptyView.setLayoutParams(empty_params);
        refreshView.getRefreshableView().addHeaderView(emptyView);
        refreshView.setOnRefreshListener(new RefreshListener());
        adapter = new ArticleAdapter(mContext);
        refreshView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Resizes the grid to the new bounds and rebinds every cell, because getView computes each
     * cover height from layoutParams.width and cells would otherwise keep the old heights.
     */
    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        this.layoutParams = params;
        ViewGroup.LayoutParams LParams = refreshView.getRefreshableView().getLayoutParams();
        LParams.width = params.width;
        LParams.height = params.height;
        refreshView.getRefreshableView().setLayoutChanged(true);
        refreshView.getRefreshableView().setLayoutParams(LParams);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView5(){
        return rootView;
    }



    /**
     * Loads the current page with isReset true; page itself is left unchanged.
     */
    @Override
    public void hide(){
        loadArticles(true);
    }
    @Override
    public void show2() {

    }

    @Override
    public void remove() {

    }

    /**
     * Drops pending handler messages so no queued page is applied, releases the adapter and
     * article list, and clears Glide's memory cache; results that arrive later are skipped by
     * ArticleHandler because adapter is null.
     */
    @Override
    public void refresh() {

        handler.removeCallbacksAndMessages(null);

        if(adapter != null){
            adapter = null;
        }
        if(articles != null){
            articles = null;
        }
        Glide.get(context).clearMemory();
    }



    /**
     * Restarts from the first page without the reset flag.
     */
    @Override
    public void release() {
        page = 0;
        loadArticles(false);
    }

    /**
     * Pull-down reloads page 0, which ArticleHandler treats as replacing the list; pull-up asks
     * for the next page, which is appended.
     */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {
        public RefreshListener(){

        }
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
            page = 0;
            loadArticles(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
            page++;
            loadArticles(false);
        }
    }

    /**
     * isReset goes to MobileApi unchanged; the user name comes from the stored user info, and each
     * call gets a fresh ArticleRequestCallback bound to this view.
     */
    public void loadArticles(boolean isReset){
        MobileApi.fetchArticleList(context, Setting.getUserInfo(context).UserName, 0, page, pageSize, isReset, "", new ArticleRequestCallback(this));
    }
    class ArticleAdapter extends BaseListAdapter {

        private List<ArticleEntity> items = new ArrayList<ArticleEntity>();
        Context context;
        public ArticleAdapter( Context mcontext){
            context = mcontext;
        }


        /**
         * A null list is ignored and the current items stay; an empty list clears the grid.
         */
        public void setItems(List<ArticleEntity> articles) {
            if (articles != null) {
                items.clear();
                items.addAll(articles);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleViewHolder holder;
            View view;
            // Child views are looked up once per new cell and cached in the tag; a recycled
            // convertView reuses that holder.
            if(convertView == null){
                holder = new ArticleViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.view_show_item,null);
                holder.descriptionText = (TextView)view.findViewById(R.id.tv_describe);
                holder.coverImage = (ImageView) view.findViewById(R.id.iv_pospic);
                holder.headImage = (ImageView) view.findViewById(R.id.iv_head);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.rangeImage = (ImageView) view.findViewById(R.id.iv_range);
                holder.videoIcon = (ImageView) view.findViewById(R.id.iv_isvodeo);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (ArticleViewHolder)convertView.getTag();
            }

            ArticleEntity article = (ArticleEntity) getItem(position) ;


            // the first item and every sixth one after the sixth get a shorter cover
            ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
            // With layoutParams.width 900, short covers get 300 and the rest (int)(300 * 1.6) =
            // 480; the division truncates first, so a width of 1000 gives 333 and 532.
            if(position == 0 || (position > 6 && position % 6 == 0)){
                params.height =  layoutParams.width/3;
                holder.coverImage.setLayoutParams(params);
            }else{
                params.height = (int)((layoutParams.width/3) *1.6);
                holder.coverImage.setLayoutParams(params);
            }


            // A non-expired expire time takes priority over rangeType, so an article with both
            // shows only label_top; every other case hides the label so a recycled cell does not
            // keep the old one.
            if(JsonParser.isNotExpired(article.getExpireTime())){
                holder.rangeImage.setVisibility(View.VISIBLE);
                holder.rangeImage.setImageResource(R.drawable.label_top);
            }else if("1".equals(article.getRangeType())){
                holder.rangeImage.setVisibility(View.VISIBLE);
                holder.rangeImage.setImageResource(R.drawable.label_hot);
            }else{
                holder.rangeImage.setVisibility(View.GONE);
            }
            // Falls back to the user name when the nick name is empty.
            String name = !StringUtils2.isEmpty(article.getmNickName()) ? article.getmNickName() : article.getmUserName();
            holder.nameText.setText(name);
            holder.descriptionText.setText(article.getmContent());

            // Both branches load into headImage, so a recycled cell never keeps the previous
            // article's avatar.
            if(!TextUtils.isEmpty(article.getmHeadImg())){
                GlideUtils.loadImage(context,article.getmHeadImg(), R.drawable.icon,holder.headImage);
            }else{
                GlideUtils.loadResource(context, R.drawable.icon,holder.headImage);
            }

            // a recycled cell drops the last article's cover and video mark; the branches below set this one's
            Glide.clear(holder.coverImage);
            holder.coverImage.setImageDrawable(null);
            holder.videoIcon.setVisibility(View.GONE);
            // Types "1" and "2" use the first file's small URL; types other than these and "3" and
            // "6" keep the cleared, empty cover.
            if("1".equals(article.getmInfoType()) || "2".equals(article.getmInfoType())){
                if(article.getmFileList() != null && article.getmFileList().size() > 0) {
                    GlideUtils.loadImageWithFallback(context,article.getmFileList().get(0).getmSmallUrl(), R.color.bg_line, R.drawable.icon_picture_fail, holder.coverImage);
                }
                holder.videoIcon.setVisibility(View.GONE);
            }else if("3".equals(article.getmInfoType()) || "6".equals(article.getmInfoType())){
                if(article.getmFileList() != null && article.getmFileList().size() > 1){
                    String url = article.getmFileList().get(0).getmUrl();
                    String coverUrl = article.getmFileList().get(1).getmUrl();
                    // Example: a first URL ending in .jpg becomes the cover, while a first URL
                    // such as x.mp4 leaves the second file's URL in use.
                    if(url != null && (url.contains(".jpg") || url.toLowerCase().contains(".jpeg"))){
                        coverUrl = url;
                    }
                    GlideUtils.loadImageWithFallback(context,coverUrl, R.color.bg_line, R.drawable.icon_picture_fail, holder.coverImage);
                }
                holder.videoIcon.setVisibility(View.VISIBLE);
            }
            // Listeners are rebuilt on every bind, so a recycled cell acts on the article it now
            // shows; the cover has its own click listener, so a tap on the cover is handled there
            // and not by the cell's listener.
            holder.coverImage.setOnClickListener(new ArticleItemClickListener(this,article));
            view.setOnClickListener(new ArticleLaunchClickListener(this,article));
            return view;
        }

        class ArticleViewHolder {
            private TextView descriptionText;
            private ImageView coverImage;
            private ImageView headImage;
            private TextView nameText;
            protected ImageView rangeImage;
            protected ImageView videoIcon;
        }
    }
}
