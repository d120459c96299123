/*
 * Lists test servers, each row showing a name, the measured delay, a quality icon, queue counts
 * and a checkbox for the chosen server. Delay strings are parsed as milliseconds and grouped
 * against two thresholds set by setDelayThresholds. sortByDelay and bindItem use the same groups,
 * and both skip grouping while either threshold is zero. selectServer and updateServerDelay change
 * the held items in place and then redraw the list, so callers pass server ids rather than
 * positions.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc：测试网络延迟控件
 */
public class TestServerAdapter extends SimpleViewAdapter<TestServerInfo>{

    /**
     * These are string resources with four trailing spaces added. Each row puts them in front of
     * the free-trial and member queue counts.
     */
    private String freeTryLabel;
    private String memberLabel;
    private ViewClickListener listener;
    /**
     * A delay at or below goodDelay counts as good, at or below normalDelay as normal, and
     * anything higher as bad. Both thresholds stay 0 until setDelayThresholds is called.
     */
    private int goodDelay;
    private int normalDelay;


    public TestServerAdapter(Context context, ViewClickListener listener) {
        super(context, R.layout.dl_view_testserver_item);
        this.listener = listener;
        freeTryLabel = getString2(R.string.dl_freeTry) + "    ";
        memberLabel = getString2(R.string.dl_member) + "    ";

    }

    public List<TestServerInfo> sortByDelay(List<TestServerInfo> items) {
        if (items == null || items.size() == 0) {
            return new ArrayList<>();
        }
        // Zero means the thresholds are unset. In that case the input list itself is returned
        // unchanged, null entries included.
        if (goodDelay == 0 || normalDelay == 0) {
            return items;//不支持排序
        }
        List<TestServerInfo> good = new ArrayList<TestServerInfo>();
        List<TestServerInfo> normal = new ArrayList<TestServerInfo>();
        List<TestServerInfo> bad = new ArrayList<TestServerInfo>();
        List<TestServerInfo> un = new ArrayList<TestServerInfo>();//未知因素

        List<TestServerInfo> sort = new ArrayList<TestServerInfo>();
        // Example with goodDelay 50 and normalDelay 100: delays "30", "80", "150" and "" go to the
        // good, normal, bad and unknown groups, and come out in that order. Null entries are
        // dropped.
        for (TestServerInfo info : items) {
            if (info == null)
                continue;
            if (TextUtils.isEmpty(info.getDelay())) {
                un.add(info);
            } else {
                // A delay that is not a plain integer string makes parseInt throw
                // NumberFormatException.
                int delay = Integer.parseInt(info.getDelay());
                if (delay <= goodDelay) { //good
                    good.add(info);
                } else if (delay <= normalDelay) {//normal
                    normal.add(info);
                } else {
                    bad.add(info);
                }
            }
        }
        // Each group is ordered by TestServerInfo's own compareTo before it is appended, so the
        // order inside a group depends on that class.
        if (good.size() > 0) {
            Collections.sort(good);
            sort.addAll(good);
        }
        if (normal.size() > 0) {
            Collections.sort(normal);
            sort.addAll(normal);
        }
        if (bad.size() > 0) {
            Collections.sort(bad);
            sort.addAll(bad);
        }

        if (un.size() > 0) {
            Collections.sort(un);
            sort.addAll(un);
        }

        return sort;
    }


    /**
     * 设置延迟的阈值
     *
     * @param goodDelay   优的网络延迟阈值
     * @param normalDelay 良的网络延迟阈值
     */
    public void setDelayThresholds(int goodDelay, int normalDelay) {
        // The values are only stored, so rows already on screen keep their icons until the list is
        // rebound.
        this.goodDelay = goodDelay;
        this.normalDelay = normalDelay;
        LogUtil.debug("dev","delay:"+goodDelay+","+normalDelay);
    }

    @Override
    public void bindItem(ItemHolder holder, TestServerInfo item, int position) {
        holder.getTextView(R.id.testserver_item_serverName).setText(item.getTitle());
        ImageView view = holder.getImageView(R.id.testserver_item_delayImg);
        // An empty delay hides the icon and shows a dash in place of a number.
        if (TextUtils.isEmpty(item.getDelay())) {
            //网络异常
            view.setVisibility(View.GONE);
            holder.getTextView(R.id.testserver_item_delay).setText("-");
        } else {
            int delay = Integer.parseInt(item.getDelay());
            if (goodDelay == 0 || normalDelay == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (delay <= goodDelay) {
                    view.setImageResource(R.mipmap.dl_netdelay_good);
                } else if (delay <= normalDelay) {
                    view.setImageResource(R.mipmap.dl_netdelay_normal);
                } else {
                    view.setImageResource(R.mipmap.dl_netdelay_bad);
                }
            }
            // The delay text is shown whether or not thresholds are set, e.g. "42ms".
            holder.getTextView(R.id.testserver_item_delay).setText(delay + "ms");
        }
        holder.getTextView(R.id.testserver_item_waitUserCount).setText(freeTryLabel + item.getExpqueue_num());
        holder.getTextView(R.id.testserver_item_waitUserCount1).setText(memberLabel + item.getFeequeue_num());
        CheckBox box = (CheckBox) holder.findView(R.id.testserver_item_checkBox);
        box.setChecked(item.is_default());
        // The row carries its TestServerInfo under this tag, so the click handler can read which
        // server the row shows.
        holder.findView(R.id.testserver_item_ll).setTag(R.id.dl_tag_second, item);
        holder.bindClickListener(R.id.testserver_item_ll, listener);

    }

    /**
     * 清楚手动选择
     */
    private void clearDefaults() {
        // Every item is reset, so at most one is marked default after selectServer runs.
        for (TestServerInfo info : getItems()) {
            info.setIs_default(false);
        }
    }

    /**
     * 选择某个服务器
     */
    public void selectServer(String serverId) {
        clearDefaults();
        for (TestServerInfo info : getItems()) {
            if (info == null || TextUtils.isEmpty(info.getId()))
                continue;
            // Only the first item with a matching id is marked. If no id matches, every item ends
            // up unchecked.
            if (info.getId().equals(serverId)) {
                info.setIs_default(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新服务器的延迟信息
     */
    public void updateServerDelay(String serverId, String delay) {
        for (TestServerInfo info : getItems()) {
            if (info == null || TextUtils.isEmpty(info.getId()))
                continue;
            // The loop stops at the first item with this id. An unknown id changes nothing but
            // still redraws the list.
            if (info.getId().equals(serverId)) {
                info.setDelay(delay);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
