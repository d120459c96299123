/*
 * List adapter for download rows: each row shows a DownloadTaskInfo's name, size and progress
 * text, a status label, an icon picked by type or file name, and a check image used in select
 * mode. getView binds rows through a view holder kept in the row's tag, and for rows in the
 * STATUS_PAUSED state registers a DownloadCallback with the DownLoadService under the item's url,
 * while rows in the other handled states remove it. refreshItem rebinds one visible row in place,
 * and CheckClickListener toggles selection and reports it to the OnItemCheckedListener.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.miraria.mobiletool.Setting;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseListAdapter {
    /**
     * Replaced wholesale by the constructor and setItemsAndService; positions index straight into
     * it.
     */
    private List<DownloadTaskInfo> items = new ArrayList<>();
    Context context;
    ListView listView;
    private LayoutInflater inflater;
    private boolean selectMode;
    /**
     * May be null; CheckClickListener checks it before calling.
     */
    OnItemCheckedListener listener;
    /**
     * May be null: getView then skips callback registration, removal and the paused row's size
     * text.
     */
    DownLoadService service;

    public DownloadAdapter(Context context, List<DownloadTaskInfo> items, OnItemCheckedListener listener, DownLoadService service, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectMode = false;
        this.listener = listener;
        this.service = service;
    }

    /**
     * Redraws so every row shows or hides its check overlay; leaving select mode also clears
     * selections as rows rebind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public void setService(DownLoadService service) {
        this.service = service;
        notifyDataSetChanged();
    }

    /**
     * Both are set before the single redraw, so no row binds the new list against the old service.
     */
    public void setItemsAndService(List<DownloadTaskInfo> items, DownLoadService service) {
        this.service = service;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Rebinds only the first row whose url matches, reusing its on-screen child; a null url
     * does nothing, and a null status keeps the old status.
     */
    public void refreshItem(String url, String status) {
        if (url != null) {
            for (int i = 0; i < this.items.size(); i++) {
                DownloadTaskInfo info = this.items.get(i);
                if (info.getUrl() != null && info.getUrl().equals(url)) {
                    if (status != null) {
                        info.setStatus(status);
                    }
                    // Child index is the position minus the first visible position, e.g. position
                    // 7 with first visible 5 uses child 2; for an off-screen row getChildAt gives
                    // null and getView inflates a row that is not attached.
                    getView(i, this.listView.getChildAt(i - this.listView.getFirstVisiblePosition()), this.listView);
                    return;
                }
            }
        }
    }

    /**
     * Opens a new DownloadDao on each call and writes the info under its url.
     */
    public void saveItem(DownloadTaskInfo info) {
        DownloadDao downloadDao = new DownloadDao(this.context);
        downloadDao.updateInfo(info.getUrl(), info);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        DownloadTaskInfo item = this.items.get(position);
        // Reuse the existing row untouched while the list is only measuring
        if (!(parent == null || !(parent instanceof ListViewEX) || !((ListViewEX) this.listView).isMeasuring() || convertView == null)) {
            return convertView;
        }
        // First use of a row: inflate it, scale the text sizes, make the icon a Setting.iconSize
        // square, pad the row, and keep the holder in the tag for reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.download_manage_layout_item, null, false);
            holder = new DownloadViewHolder();
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check);
            holder.checkOverlay = (ImageView) convertView.findViewById(R.id.check);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.nameView.setTextSize(Setting.scaleTextSize(15));
            holder.sizeView.setTextSize(Setting.scaleTextSize(12));
            holder.statusView.setTextSize(Setting.scaleTextSize(12));
            holder.iconView = (ImageView) convertView.findViewById(R.id.default_icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myView_ProgressBar_try);

            LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
            iconParam.width = Setting.iconSize;
            iconParam.height = Setting.iconSize;
            holder.iconView.setLayoutParams(iconParam);

            convertView.setPadding(0, Setting.itemPadding, 0, Setting.itemPadding);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        // In select mode the overlay shows; the check image then follows the item's selected flag.
        if (this.selectMode) {
            holder.checkOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.checkOverlay.setVisibility(View.GONE);
            holder.checkBox.setImageResource(R.drawable.bg_unselected);
        }
        if (item.isSelected()) {
            holder.checkBox.setImageResource(R.drawable.bg_selected);
        } else {
            holder.checkBox.setImageResource(R.drawable.bg_unselected);
        }
        // Outside select mode the item itself is deselected, so it comes back unselected on the
        // next bind.
        if (!this.selectMode) {
            item.setSelected(false);
        }
        // A fresh listener on each bind, so a recycled row toggles the item it currently shows.
        holder.checkBox.setOnClickListener(new CheckClickListener(this, item, holder));

        // extraInfo1 overrides the name when it is non-empty.
        holder.nameView.setText(TextUtils.isEmpty(item.getExtraInfo1()) ? item.getName() : item.getExtraInfo1());
        // Only this state registers a DownloadCallback for the item's url with the service; each
        // other handled state below removes the url's callback.
        if (item.getStatus().equals(DownloadTask.STATUS_PAUSED)) {
            if (holder.progressBar.getVisibility() != View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.progressBar.setProgress(item.getProgress());
            if (this.service != null) {
                this.service.addCallback(item.getUrl(), new DownloadCallback(this, item, position));
                // Text is downloaded/total followed by the percentage, e.g. progress 35 ends in "
                // 35%".
                holder.sizeView.setText(item.getDownloadedSize() + "/" + item.getTotalSize() + " " + item.getProgress() + "%");
            }
            holder.statusView.setText(this.context.getString(R.string.downloading));
        } else if (item.getStatus().equals(DownloadTask.STATUS_ERROR)) {
            if (holder.progressBar.getVisibility() != View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.statusView.setText(R.string.waiting);
            // A total of "0MB" counts as unknown: the bar resets to 0 and the no_size string
            // stands in for the total.
            if (item.getTotalSize().equals("0MB")) {
                holder.progressBar.setProgress(0);
                holder.sizeView.setText(item.getDownloadedSize() + "/" + this.context.getString(R.string.no_size) + " " + item.getProgress() + "%");
            } else {
                holder.sizeView.setText(item.getDownloadedSize() + "/" + item.getTotalSize() + " " + item.getProgress() + "%");
                holder.progressBar.setProgress(item.getProgress());
            }
            if (this.service != null) {
                this.service.removeCallback(item.getUrl());
            }
        } else if (item.getStatus().equals("0") || item.getStatus().equals("1")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusView.setText("");
            holder.sizeView.setText(item.getSize());
            if (this.service != null) {
                this.service.removeCallback(item.getUrl());
            }
        } else if (item.getStatus().equals(DownloadTask.STATUS_STARTED)) {
            // A progress of zero leaves the bar's visibility and value as the recycled row had
            // them.
            if (item.getProgress() != 0) {
                if (holder.progressBar.getVisibility() != View.VISIBLE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.progressBar.setProgress(item.getProgress());
            }
            holder.sizeView.setText(item.getDownloadedSize() + "/" + item.getTotalSize() + " " + item.getProgress() + "%");
            holder.statusView.setText(R.string.pause);
            if (this.service != null) {
                this.service.removeCallback(item.getUrl());
            }
        }
        // Icon choice: type prefix first (theme, wall, font), then the name's extension; a row
        // matching none keeps whatever icon its view last had.
        if (item.getType().startsWith("theme")) {
            com.velraNia.mobilecircle.tool.GlideUtils.loadGrayImage(this.context, item.getExtraInfo2(), R.drawable.desktop_themecenter, holder.iconView);
        } else if (item.getType().startsWith("wall")) {
            com.velraNia.mobilecircle.tool.GlideUtils.loadGrayImage(this.context, "", R.drawable.desktop_wallpaper, holder.iconView);
        } else if (item.getType().startsWith("font")) {
            com.velraNia.mobilecircle.tool.GlideUtils.loadGrayImage(this.context, item.getExtraInfo2(), R.drawable.desktop_font, holder.iconView);
        } else if (item.getName().toLowerCase().contains(".apk")) {
            Drawable iconDrawable = loadApkIcon(this.context, item.getFilePath());
            if (iconDrawable != null) {
                holder.iconView.setImageDrawable(iconDrawable);
            } else {
                com.velraNia.mobilecircle.tool.GlideUtils.loadGrayImage(this.context, "", R.drawable.download_default_icon, holder.iconView);
            }
        } else if (item.getName().toLowerCase().contains(".jpg") || item.getName().toLowerCase().contains(".jpeg") || item.getName().toLowerCase().contains(".png")) {
            com.velraNia.mobilecircle.tool.GlideUtils.loadGrayImage(this.context, "", R.drawable.download_image_default_icon, holder.iconView);
        }

        return convertView;
    }

    /**
     * Returns null when the archive cannot be parsed or loading the icon runs out of memory;
     * getView then falls back to a default drawable.
     */
    public static Drawable loadApkIcon(Context context, String apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Both source paths must point at the archive, since the package is not installed and
        // loadIcon reads its resources from these paths.
        appInfo.sourceDir = apkFile;
        appInfo.publicSourceDir = apkFile;
        try {
            return appInfo.loadIcon(pm);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Called after each check toggle with the item's new selected state.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(boolean selected, DownloadTaskInfo downloadTaskInfo);
    }

    /**
     * Holds a row's views, kept in the row's tag so recycled rows skip the lookups.
     */
    class DownloadViewHolder {
        ImageView checkBox;
        ImageView checkOverlay;
        ImageView iconView;
        TextView nameView;
        ProgressBar progressBar;
        TextView sizeView;
        TextView statusView;

        DownloadViewHolder() {
        }
    }
}
