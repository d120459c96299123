/*
 * Shows a list of recently used apps above three buttons wired to AppSetClickListener,
 * AppLaunchClickListener and ContextClickListener. refreshData, called from hide and release,
 * fills the shared AppUsageAdapter from one of two sources: usage stats on Lollipop and later once
 * usage access is granted, or otherwise the NoSortHashtable from Setting.trialEndDate. A row tap
 * sets the adapter's selected position and triggers a rebind. getView then stores that row's
 * package name, which the button listeners read back through getSelectedPackage. Each new data set
 * clears the selection.
 */
package com.velraNia.mobilecircle.show;

import com.bumptech.glide.Glide;
import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.CircleMenuView;
import com.miraria.mobiletool.NoSortHashtable;

import java.util.List;

public class AppUsageListView implements CircleItemView {
    private View rootView;
    /**
     * Package-private so the click listeners in this package can read the selection and request
     * rebinds through it.
     */
    AppUsageAdapter adapter;
    private Context context;
    private ListView listView;
    private TextView btnOne;
    private TextView btnTwo;
    private TextView btnThree;
    /**
     * Number of entries loaded by the last successful refreshData; it stays unchanged when usage
     * access is missing or the hashtable is null.
     */
    public int appCount = 0;
    /**
     * 0 shows each row with a label from Setting.memberExpireDate(packageName) and the app icon;
     * any other value shows only the raw package name with the icon hidden.
     */
    private int viewMode;
    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Stores the new params and, once the adapter exists, rebinds the visible rows.
     */
    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        this.layoutParams = params;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public AppUsageListView(Context context, AbsoluteLayout.LayoutParams layoutParams, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
        this.layoutParams = layoutParams;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_list_applicattion, null);
        btnOne = rootView.findViewById(R.id.tv_btn1);
        CircleMenuView.styleView(btnOne, 14, 0, 40, new int[]{}, new int[]{});
        btnTwo = rootView.findViewById(R.id.tv_btn2);
        CircleMenuView.styleView(btnTwo, 14, 0, 40, new int[]{}, new int[]{});
        btnThree = rootView.findViewById(R.id.tv_btn3);
        CircleMenuView.styleView(btnThree, 14, 0, 40, new int[]{}, new int[]{});
        CircleMenuView.styleView((TextView) rootView.findViewById(R.id.tv_name), 14, 0, 0, new int[]{}, new int[]{});
        CircleMenuView.styleView((TextView) rootView.findViewById(R.id.tv_status), 14, 120, 0, new int[]{}, new int[]{});
        listView = rootView.findViewById(R.id.lv_post);
        adapter = new AppUsageAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener(this));
        btnOne.setOnClickListener(new AppSetClickListener(this, context));
        btnTwo.setOnClickListener(new AppLaunchClickListener(this, context));
        btnThree.setOnClickListener(new ContextClickListener(this, context));
    }

    @Override
    public void show2() {

    }

    @Override
    public View getView5() {
        return rootView;
    }

    @Override
    public void hide() {
        refreshData();
    }

    @Override
    public void remove() {

    }

    /**
     * Drops this object's adapter reference and clears Glide's in-memory image cache; the ListView
     * still holds the adapter it was given in the constructor.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter = null;
        }
        Glide.get(context).clearMemory();
    }

    @Override
    public void release() {
        refreshData();
    }

    /**
     * Reloads the list data and appCount. On Lollipop and later it needs a Launcher for the
     * context. With usage access it loads Setting.getRecentUsageStats; otherwise it asks the
     * Launcher to request access and leaves the current data untouched. Without a Launcher nothing
     * happens.
     */
    public void refreshData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Usage stats need usage access; ask for it when it is missing
            if (Launcher.getLauncher(context) != null && Launcher.getLauncher(context).hasUsageAccess()) {
                List<UsageStats> usageStats = Setting.getRecentUsageStats(context);
                appCount = usageStats.size();
                adapter.setUsageStats(usageStats);
            } else if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).requestUsageAccess();
            }
        } else {
            // Older platforms read the list from Setting.trialEndDate; a null result keeps the
            // previous data and count.
            NoSortHashtable appList = Setting.trialEndDate();
            if (appList != null) {
                appCount = appList.size();
                adapter.setHashtableData(appList);
            }
        }
    }

    /**
     * Holds one of two data sources at a time. Each setter clears the other, so getCount and
     * getView never mix a stats list with a hashtable.
     */
    class AppUsageAdapter extends BaseListAdapter {
        /**
         * -1 means no row is selected; it is reset to -1 whenever new data arrives.
         */
        private int selectedPosition = -1;
        /**
         * Written only in getView when the selected row is bound, so it is updated by the rebind
         * that follows a tap. It is not cleared when data changes, which is why getSelectedPackage
         * checks selectedPosition first.
         */
        private String selectedPackage = "";
        private Context context;
        private List<UsageStats> usageStats;
        private NoSortHashtable hashtable;

        public AppUsageAdapter(Context context) {
            this.context = context;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Returns the package recorded for the selected row, or an empty string when nothing is
         * selected, for example right after setUsageStats or setHashtableData.
         */
        public String getSelectedPackage() {
            if (selectedPosition != -1) {
                return selectedPackage;
            } else
                return "";
        }

        /**
         * A null list is ignored and the previous data stays shown; setHashtableData follows the
         * same rule.
         */
        public void setUsageStats(List<UsageStats> usageStats) {
            if (usageStats != null) {
                this.usageStats = usageStats;
                this.selectedPosition = -1;
                hashtable = null;
                notifyDataSetChanged();
            }
        }

        public void setHashtableData(NoSortHashtable hashtable) {
            if (hashtable != null) {
                this.hashtable = hashtable;
                this.selectedPosition = -1;
                usageStats = null;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (usageStats != null) {
                return usageStats.size();
            } else {
                return hashtable == null ? 0 : hashtable.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AppUsageItemHolder holder = null;
            if (convertView == null) {
                holder = new AppUsageItemHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_listitme_applicattion, null);
                holder.nameText = convertView.findViewById(R.id.tv_name);
                CircleMenuView.styleView(holder.nameText, 14, 0, 0, new int[]{}, new int[]{});
                holder.statusText = convertView.findViewById(R.id.tv_status);
                CircleMenuView.styleView(holder.statusText, 14, 120, 0, new int[]{}, new int[]{});
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                CircleMenuView.styleView(holder.iconView, 0, 30, 30, new int[]{}, new int[]{});
                convertView.setTag(holder);
            } else {
                holder = (AppUsageItemHolder) convertView.getTag();
            }
            //数据对应赋值
            String packageName = "";
            // The hashtable is checked first, but the setters keep only one source non-null. With
            // neither source set, the package name stays empty.
            if (hashtable != null) {
                packageName = hashtable.getKey(position).toString();
            } else if (usageStats != null) {
                packageName = usageStats.get(position).getPackageName();
            }
            // Any exception, such as getApplicationInfo failing for a package that is no longer
            // installed, is swallowed. The row is then returned without the text, icon or
            // background updates below.
            try {
                ApplicationInfo applicationInfo = Setting.packageManager.getApplicationInfo(packageName.replace("", ""), PackageManager.GET_META_DATA);
                if (viewMode == 0) {
                    holder.nameText.setText(Setting.memberExpireDate(packageName));
                    if (applicationInfo != null) {
                        holder.iconView.setImageDrawable(applicationInfo.loadIcon(Setting.packageManager));
                        holder.iconView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.nameText.setText(packageName);
                }
                holder.statusText.setText(context.getString(R.string.running));
                // Binding the selected row is what records selectedPackage. For example, after a
                // tap on position 2 the rebind stores row 2's package name and gives that row the
                // fixed highlight colour, while every other row turns transparent.
                if (position == selectedPosition) {
                    selectedPackage = packageName;
                    convertView.setBackgroundColor(Color.parseColor("#DEEDFF"));
                } else
                    convertView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
            }
            return convertView;
        }

        /**
         * Caches the row's views in the convertView tag so recycled rows skip findViewById.
         */
        class AppUsageItemHolder {
            private TextView nameText;
            private TextView statusText;
            private ImageView iconView;
        }
    }
}
