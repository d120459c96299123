/*
 * Connects an UpgradeDLWindow to its layout. bind fills tvGo, tv_tips and the four image fields
 * from required views, and routes tvGo clicks through a debouncing listener to onViewClicked.
 * unbind clears the fields.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velraNia.R;

public class UpgradeDLWindow$$ViewBinder<T extends UpgradeDLWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // tv_go is looked up once and used both for the field and for its click listener. A
        // missing id fails with an error naming the field.
        View view = (View) finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
        target.iv1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_1, "field 'iv1'"), R.id.iv_1, "field 'iv1'");
        target.iv2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_2, "field 'iv2'"), R.id.iv_2, "field 'iv2'");
        target.iv3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_3, "field 'iv3'"), R.id.iv_3, "field 'iv3'");
        target.iv4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_4, "field 'iv4'"), R.id.iv_4, "field 'iv4'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listener stays on the view.
        target.tvGo = null;
        target.tv_tips = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
    }
}
