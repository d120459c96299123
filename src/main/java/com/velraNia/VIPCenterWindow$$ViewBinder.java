/*
 * ButterKnife binder for VIPCenterWindow. bind looks up each required view by id in the source and
 * casts it to the field's type, and unbind sets the same seven fields back to null so the views
 * can be released.
 */
package com.velraNia;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.miraria.control.FontedTextView;

public class VIPCenterWindow$$ViewBinder<T extends VIPCenterWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The string argument names the field in the error ButterKnife raises when the id is missing
    // or the cast fails.
    target.ll_content = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
    target.tvTime = (FontedTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvLauncherVipTips = (FontedTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_launcher_vip_tips, "field 'tvLauncherVipTips'"), R.id.tv_launcher_vip_tips, "field 'tvLauncherVipTips'");
    // Plain View fields need no cast step.
    target.item_dl_vip = (View) finder.findRequiredView(source, R.id.item_dl_vip, "field 'item_dl_vip'");
    target.item_launcher_gold = (View) finder.findRequiredView(source, R.id.item_launcher_gold, "field 'item_launcher_gold'");
    target.item_launcher_vip_diamond = (View) finder.findRequiredView(source, R.id.item_launcher_vip_diamond, "field 'item_launcher_vip_diamond'");
    target.tvDlVipTips = (FontedTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dl_vip_tips, "field 'tvDlVipTips'"), R.id.tv_dl_vip_tips, "field 'tvDlVipTips'");
  }

  @Override public void unbind(T target) {
    target.ll_content = null;
    target.tvTime = null;
    target.tvLauncherVipTips = null;
    target.item_dl_vip = null;
    target.item_launcher_gold = null;
    target.item_launcher_vip_diamond = null;
    target.tvDlVipTips = null;
  }
}
