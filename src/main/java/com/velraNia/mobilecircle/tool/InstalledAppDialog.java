/*
 * Shows a dialog listing cached app articles whose package is not yet installed, each row with a
 * styled description, an icon and an action button. show() inflates the layout, reads the
 * installed-package string from preferences and attaches an ArticleAdapter. It then fills the
 * adapter either right away from Setting.cachedArticles or, when that cache is empty, later
 * through MobileApi.fetchCustomAdList and InstalledAppCallback, which repeats the same filtering.
 * That callback reads the adapter and installedPackages fields, so both are set before the fetch
 * starts.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.CustomAlertDialog;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用安装对话框
 * 显示尚未安装的应用列表
 */
public class InstalledAppDialog {

    CustomAlertDialog dialog;
    ArticleAdapter adapter;
    /**
     * One preference string searched with contains for each package name; it is not split into
     * separate entries.
     */
    String installedPackages;

    /**
     * 显示应用安装对话框
     *
     * @param context 上下文
     */
    public void show(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_instalapp_list, null);
        PullToRefreshListView lv_post = (PullToRefreshListView) view.findViewById(R.id.lv_post);
        TextView text_nodata = (TextView) view.findViewById(R.id.text_nodata);
        TextView text_tip = (TextView) view.findViewById(R.id.text_tip);
        text_tip.setPadding(Setting.padding, Setting.padding, Setting.padding, Setting.padding);
        // Pull-to-refresh is switched off, so the view acts as a plain list.
        lv_post.setMode(PullToRefreshBase.Mode.DISABLED);

        text_nodata.setTextSize(Setting.scaleTextSize(12));
        text_tip.setTextSize(Setting.scaleTextSize(12));

        // 获取已安装应用包名列表
        installedPackages = ConfigPrefs.getString4(context, "INSTALLEDAPPPKG");

        // 初始化适配器
        adapter = new ArticleAdapter(context);
        lv_post.setAdapter(adapter);

        // A null or empty cache leaves nothing to filter, so the list is requested through
        // MobileApi and filled later by the callback; until then it stays empty.
        if (Setting.cachedArticles == null || Setting.cachedArticles.size() == 0) {
            MobileApi.fetchCustomAdList(context, new InstalledAppCallback(this, text_nodata, context));
        } else {
            // 过滤掉已安装的应用
            List<ArticleEntity> list = new ArrayList<ArticleEntity>();
            for (ArticleEntity entity : Setting.cachedArticles) {
                // Substring test: if the stored string holds com.example.appx, an article for
                // com.example.app also counts as installed and is hidden.
                if (!installedPackages.contains(entity.getWebsiteInfo().getPkg())) {
                    list.add(entity);
                }
            }
            // An empty result, including when every cached app is installed, shows the
            // noInstallApp text instead of rows.
            if (list.size() != 0) {
                adapter.setArticles(list);
                text_nodata.setVisibility(View.GONE);
            } else {
                text_nodata.setText(context.getString(R.string.noInstallApp));
                text_nodata.setVisibility(View.VISIBLE);
            }
        }

        // 创建对话框
        dialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.install_app))
                .setMessage("")
                .setCancel(context.getString(R.string.no), new DialogCancelListener(this));

        dialog.setView(view);
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        dialog.setHeight(Setting.scaleSize(490, false));
        dialog.show();
    }

    /**
     * 文章适配器
     */
    class ArticleAdapter extends SafeUnregisterAdapter {
        final InstalledAppDialog parent = InstalledAppDialog.this;
        /**
         * Null until setArticles is first called; getCount treats that as zero rows.
         */
        private List<ArticleEntity> articles;
        private Context context;
        LayoutInflater inflater;

        public ArticleAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list object itself and asks the ListView to redraw.
         */
        public void setArticles(List<ArticleEntity> articles) {
            this.articles = articles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleViewHolder viewHolder;
            // Row views are inflated once and then recycled; sizes and paddings that depend only
            // on Setting are set at inflation, so recycled rows keep them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_appdetail_item, null, false);
                viewHolder = new ArticleViewHolder();
                viewHolder.view = convertView;
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_topic);
                viewHolder.downloadButton = (TextView) convertView.findViewById(R.id.tv_download);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv);

                viewHolder.titleView.setTextSize(Setting.scaleTextSize(14));
                viewHolder.downloadButton.setTextSize(Setting.scaleTextSize(12));
                viewHolder.downloadButton.setPadding(Setting.padding, Setting.padding, Setting.padding, Setting.padding);
                viewHolder.titleView.setPadding(Setting.padding, 0, Setting.padding, 0);

                ViewGroup.LayoutParams lpIv = viewHolder.iconView.getLayoutParams();
                lpIv.width = Setting.iconSize;
                lpIv.height = Setting.iconSize;
                viewHolder.iconView.setLayoutParams(lpIv);
                convertView.setPadding(Setting.padding, Setting.paddingVertical, Setting.padding, Setting.paddingVertical);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ArticleViewHolder) convertView.getTag();
            }

            ArticleEntity entity = articles.get(position);
            // A null entry skips binding and returns the view as it is.
            if (entity == null || viewHolder == null) {
                return convertView;
            }

            final WebsiteInfo websiteInfo = entity.getWebsiteInfo();

            // A new listener is attached on every bind, so a recycled button acts on the current
            // row's app.
            viewHolder.downloadButton.setOnClickListener(new WebsiteClickListener(this, websiteInfo));

            // 设置标题
            viewHolder.titleView.setText(websiteInfo.getTitle() + "\n" + websiteInfo.getDowncount() + "  " + websiteInfo.getSize() + "\n" + websiteInfo.getTips());

            // 设置带样式的标题：标题行深灰，其余浅灰
            String descText = websiteInfo.getTitle() + "\n" + websiteInfo.getDowncount() + "  "
                    + websiteInfo.getSize() + "\n" + websiteInfo.getTips();
            SpannableString ss = new SpannableString(descText);

            // Both are pixel sizes from dimension resources, which is the unit AbsoluteSizeSpan
            // takes by default.
            int footerTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_10);
            int footerLightGray = context.getResources().getDimensionPixelSize(R.dimen.text_12);

            // For the title Foo, this span covers 0 to 4, the title plus its newline, in dark gray
            // at text_12 size. The next span covers 4 to the end (count, size and tips) in light
            // gray at text_10 size.
            applySpans(ss, null, 0, (websiteInfo.getTitle() + "\n").length(), Color.DKGRAY, footerLightGray);
            applySpans(ss, null, (websiteInfo.getTitle() + "\n").length(), descText.length(), 0xFF999999, footerTextSize);
            viewHolder.titleView.setText(ss);

            // Status 0 shows the download label, 1 the install-and-run label, and any other value
            // the install label.
            if (websiteInfo.getInstallStatus() == 0) {
                viewHolder.downloadButton.setText(R.string.comm_download);
            } else if (websiteInfo.getInstallStatus() == 1) {
                viewHolder.downloadButton.setText(R.string.com_install_run);
            } else {
                viewHolder.downloadButton.setText(R.string.com_install);
            }

            String imageUrlStr = websiteInfo.getImageUrl();
            // The icon load starts only for a non-empty URL; a failed load shows icon_picture_fail
            // after the bg_line placeholder.
            if (!TextUtils.isEmpty(imageUrlStr)) {
                GlideUtils.loadImageWithSize(context, imageUrlStr, R.color.bg_line, R.drawable.icon_picture_fail, viewHolder.iconView);
            }

            convertView.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * 已安装则启动应用，否则下载 APK
         */
        final void openApk(String filename, String pkg, String appName) {
            // Only filenames ending in .apk are handled; anything else returns without touching
            // Setting.
            if (filename.endsWith(".apk")) {
                // Package and app name are stored in Setting before the branch, so they are set
                // whether the app is launched or downloaded.
                Setting.currentPkg = pkg;
                Setting.currentAppName = appName;
                // A null package skips the installed check and goes straight to the download
                // dialog.
                if (pkg != null && JsonParser.isAppInstalled(context, pkg)) {
                    JsonParser.launchApp(context, pkg);
                } else {
                    DownloadHelper.showDownloadDialog(filename, context);
                }
            }
        }

        private void applySpans(SpannableString ss, View.OnClickListener listener,
                               int start, int end, int color, int textSize) {
            // With a listener, the text becomes clickable and takes the bg_titlebar color without
            // underline, and the color argument is not used. getView passes null, so only the
            // plain color branch runs there.
            if (listener != null) {
                ss.setSpan(new ListenerClickableSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.bg_titlebar)),
                        start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The size span is added in both branches and is inclusive at both ends, so text
            // inserted at either edge takes the size too.
            ss.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        /**
         * Kept in the row's tag so getView finds its child views without repeated findViewById
         * calls.
         */
        class ArticleViewHolder {
            public View view;
            public TextView titleView;
            public TextView downloadButton;
            public ImageView iconView;
        }
    }
}
