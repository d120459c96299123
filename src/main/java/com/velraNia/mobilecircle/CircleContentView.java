/*
 * Wraps one CircleItemView in a tile that the launcher can resize, refresh and close with the back
 * key. One constructor builds an article detail page from a loaded entity or from an id. The other
 * picks a task-center or ranking page by a type code. Each constructor calls show() on the inner
 * view before adding it at the tile's origin with the tile's size, and applyLayoutParams later
 * keeps that inner view sized to match the tile.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

public class CircleContentView extends BaseTileView {
    private CircleItemView contentView;
    private int viewType;

    private Context context;
    private ArticleEntity article;

    /**
     * Resizes the tile and stretches the inner view to match at (0,0), so contentView must already
     * have been set by a constructor.
     */
    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        contentView.getView().setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    // 圈子文章详情页
    public CircleContentView(Context context, AbsoluteLayout.LayoutParams layoutParams, ArticleEntity article, String articleId) {
        super(context);

        this.context = context;
        this.article = article;

        this.setLayoutParams(layoutParams);
        setEnabledFlag(false);

        // A loaded entity is used directly; when it is null the article view is built from
        // articleId instead.
        if (article != null)
            this.contentView = new CircleArticleView(context, article, layoutParams);
        else
            this.contentView = new CircleArticleView(context, articleId, layoutParams);

        this.contentView.show();

        this.addView(this.contentView.getView(), new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    public CircleContentView(Context context, AbsoluteLayout.LayoutParams layoutParams, int viewType) {
        super(context);

        this.context = context;

        this.setLayoutParams(layoutParams);
        this.viewType = viewType;
        setEnabledFlag(true);

        // Type 0 builds the task center and type 1 the ranking page.
        switch (viewType) {
            case 0:
                this.contentView = new TaskCenterView(context);
                break;
            case 1:
                this.contentView = new RankPageView(context);
                break;
            default:
                break;
        }

        this.contentView.show();

        this.addView(this.contentView.getView(), new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));

    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (this.contentView != null)
            this.contentView.refresh();
    }

    @Override
    public void onBack() {
        // The back key is offered to the launcher first; only when the launcher does not handle it
        // does this tile notify the launcher.
        if (!Launcher.from(context).handleBackKey()) {
            notifyLauncher();
        }
    }

    /**
     * Releases the inner view rather than reloading it.
     */
    public void refreshContent() {
        contentView.release();
    }
}
