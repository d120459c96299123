/*
 * Builds a performance panel with two line charts, two column gauges and text summaries. The
 * constructor inflates and styles the views once and sets the hardware summary. After that only
 * updateStats changes the display, since the CircleItemView lifecycle methods here are empty. Each
 * updateStats call pushes one sample into each of two 60-entry histories and redraws the matching
 * charts.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;

public class PerformanceView implements CircleItemView {
    private View rootView;
    private TextView labelLeft1;
    private TextView labelLeft2;
    private TextView labelLeft3;
    private TextView valueRight1;
    private TextView valueRight2;
    private TextView valueRight3;
    private Context context;
    private CardiographView cpuCardio;
    private ColumnView memoryColumn;
    private ColumnView cpuColumn;
    private CardiographView memoryCardio;
    /**
     * Sliding window of the last 60 used-memory ratios, created lazily and filled with zeros on
     * the first updateStats call.
     */
    ArrayList<Float> ratioHistory;
    /**
     * Sliding window of the last 60 cpuValue readings divided by 100, created lazily in the same
     * way.
     */
    ArrayList<Float> rateHistory;
    private AbsoluteLayout.LayoutParams layoutParams;

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        this.layoutParams = params;
    }

    public PerformanceView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        rootView = View.inflate(context, R.layout.view_taskmanager_performance, null);
        memoryColumn = rootView.findViewById(R.id.columnView);
        cpuCardio = rootView.findViewById(R.id.cardiographView);
        cpuColumn = rootView.findViewById(R.id.columnView1);
        memoryCardio = rootView.findViewById(R.id.cardiographView1);
        labelLeft1 = rootView.findViewById(R.id.tv_left1);
        CircleMenuView.applyStyle(labelLeft1, 12, 0, 0, new int[]{}, new int[]{});
        valueRight1 = rootView.findViewById(R.id.tv_reght1);
        CircleMenuView.applyStyle(valueRight1, 12, 0, 0, new int[]{}, new int[]{});
        labelLeft2 = rootView.findViewById(R.id.tv_left2);
        CircleMenuView.applyStyle(labelLeft2, 12, 0, 0, new int[]{}, new int[]{});
        valueRight2 = rootView.findViewById(R.id.tv_reght2);
        CircleMenuView.applyStyle(valueRight2, 12, 0, 0, new int[]{}, new int[]{});
        labelLeft3 = rootView.findViewById(R.id.tv_left3);
        CircleMenuView.applyStyle(labelLeft3, 12, 0, 0, new int[]{}, new int[]{});
        valueRight3 = rootView.findViewById(R.id.tv_reght3);
        CircleMenuView.applyStyle(valueRight3, 12, 0, 0, new int[]{}, new int[]{});
        labelLeft1.setText(context.getString(R.string.performance_info_content));
        labelLeft2.setText("");
        labelLeft3.setText(context.getString(R.string.phone_info_content));
        valueRight3.setText(ToolHelper.getShortHardwareInfo(context));
        TextView tvtitle1 = rootView.findViewById(R.id.tv_title1);
        CircleMenuView.applyStyle(tvtitle1, 10, 0, 0, new int[]{}, new int[]{});
        TextView tvtitle2 = rootView.findViewById(R.id.tv_title2);
        CircleMenuView.applyStyle(tvtitle2, 10, 0, 0, new int[]{}, new int[]{});
        TextView tvtitle3 = rootView.findViewById(R.id.tv_title3);
        CircleMenuView.applyStyle(tvtitle3, 10, 0, 0, new int[]{}, new int[]{});
        TextView tvtitle4 = rootView.findViewById(R.id.tv_title4);
        CircleMenuView.applyStyle(tvtitle4, 10, 0, 0, new int[]{}, new int[]{});
    }

    @Override
    public View getView5() {
        return rootView;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show2() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void release() {

    }

    @Override
    public void remove() {

    }

    /**
     * Memory figures arrive as available and total sizes, and cpuValue as a percentage string. For
     * example, allSize 4000 and availSize 1000 give useSize 3000 and a ratio of 0.75, plotted on
     * memoryCardio and shown on cpuColumn as 75 with the label 3000.
     */
    public void updateStats(long availSize, long allSize, String cpuValue) {
        if (ratioHistory == null) {
            ratioHistory = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                ratioHistory.add(0.0f);
            }
        }
        long useSize = allSize - availSize;
        // Float division, so allSize 0 gives NaN or Infinity rather than throwing.
        float cpu = (float) useSize / (float) allSize;
        // Dropping the oldest entry before appending keeps the window at exactly 60 samples.
        ratioHistory.remove(0);
        ratioHistory.add(cpu);
        memoryCardio.setData(ratioHistory);
        cpuColumn.setValue((int) (cpu * 100), useSize + "");

        if (rateHistory == null) {
            rateHistory = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                rateHistory.add(0.0f);
            }
        }

        // An empty cpuValue leaves the CPU history and gauge unchanged. Otherwise the history gets
        // StringUtils2.toFloat(cpuValue)/100 and the column shows the value truncated to an int;
        // "42.5" shows as 42. If Float.parseFloat throws, the exception is swallowed after
        // rateHistory has already been shifted, and neither CPU chart is redrawn.
        try {
            if (!TextUtils.isEmpty(cpuValue)) {
                rateHistory.remove(0);
                rateHistory.add(StringUtils2.toFloat(cpuValue) / 100.0f);
                int cpuPercent = (int) Float.parseFloat(cpuValue);
                cpuCardio.setData(rateHistory);
                memoryColumn.setValue(cpuPercent,
                        String.valueOf(cpuPercent));
            }
        } catch (Exception e) {
        }
        // valueRight1 lists total, used and available size, with the available size printed on two
        // lines; valueRight2 repeats total and used.
        valueRight1.setText(allSize + "\n" + useSize + "\n" + availSize +"\n" + availSize);
        valueRight2.setText(allSize+ "\n" + useSize);
    }
}
