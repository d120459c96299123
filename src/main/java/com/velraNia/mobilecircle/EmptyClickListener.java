/*
 * Click handler whose body is empty; it keeps the adapter reference but never uses it.
 */
package com.velraNia.mobilecircle;

import android.view.View;

// Click listener that does nothing
class EmptyClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;

    EmptyClickListener(CircleArticleView.ArticleAdapter p) { parent = p; }

    @Override
    public void onClick(View v) {

    }
}
