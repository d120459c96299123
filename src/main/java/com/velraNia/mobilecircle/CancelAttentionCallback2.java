/*
 * Callback for cancelling attention to an article's author. When the result entity reports success
 * "1", it shows a toast, updates the article's relationship code locally and asks ToolHelper to
 * refresh friends and fans.
 */
package com.velraNia.mobilecircle;

import android.widget.Toast;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.AttentationResultEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class CancelAttentionCallback2 implements MobileApi.ResultCallback {
    final ArticleEntity article;
    final CircleArticleView owner;

    @Override
    public void onObjectResult(Object data) {
        // Concatenating with an empty string compares the success value as text, whatever its
        // type.
        if ("1".equals("" + ((AttentationResultEntity) data).getSuccess())) {
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.cancle_attention_success), Toast.LENGTH_SHORT).show();
            // Maps 3 to 2 and 1 to 4. ArticleMenuListener treats 2 and 4 as "add attention", so
            // the next Attention tap offers following again.
            if (this.article.getmRelationship().equals("3"))
                this.article.setmRelationship("2");
            else if (this.article.getmRelationship().equals("1")) {
                this.article.setmRelationship("4");
            }
            ToolHelper.refreshFriendsAndFans(this.owner.context);
        }
    }

    CancelAttentionCallback2(CircleArticleView owner, ArticleEntity article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String msg) {
    }
}
