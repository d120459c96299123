/*
 * Replaces the parent's plain text with an arrow image and hint text. During a pull the arrow
 * plays pullUp when the ratio first reaches full and pullDown when it falls back. Refreshing shows
 * a loading image animated with loadAnim, and the result shows a success or failure image. onDraw
 * adds a one-pixel top line unless lineColor is -1.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

public class RefreshViewEx extends RefreshView
{
    ImageView arrow;
    TextView hint;
    Animation loadAnim;
    Animation pullUp;
    Animation pullDown;
    /**
     * Whether the last hint was at full ratio, so each flip animation plays once per crossing
     * rather than on every step.
     */
    boolean pulledAll;
    boolean loading;
    int lineColor;
    Paint linePaint;

    @Override
    protected void updatePullHint(int offset, float alpha)
    {
        if (alpha == 1.0f)
        {
            loading = false;
        }

        arrow.setImageResource(R.mipmap.dl_sunmoonlib_load_arrow);
        hint.setText((alpha == 1.0f) ? "释放立即刷新" : "下拉刷新");

        if (!pulledAll)
        {
            if (alpha == 1.0f)
            {
                pulledAll = true;
                arrow.startAnimation(pullUp);
            }
        }
        else
        {
            if (alpha != 1.0f)
            {
                pulledAll = false;
                // No down flip while loading is still set from showRefreshingText.
                if (!loading)
                {
                    arrow.startAnimation(pullDown);
                }
            }
        }
    }

    @Override
    protected void showResultText(boolean success)
    {
        arrow.setImageResource(success ? R.mipmap.dl_sunmoonlib_load_success : R.mipmap.dl_sunmoonlib_load_failed);
        hint.setText(success ? "加载成功" : "加载失败");
        // Stops any running flip or loading animation so the result image shows still.
        arrow.clearAnimation();
    }

    @Override
    protected void showRefreshingText()
    {
        arrow.setImageResource(R.mipmap.dl_sunmoonlib_loading);
        hint.setText("正在刷新...");
        arrow.startAnimation(loadAnim);
        loading = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (lineColor != -1)
        {
            // 绘制内部的顶部分隔线
            linePaint.setColor(lineColor);
            // A one-pixel-tall strip across the full width at the top edge.
            canvas.drawRect(0, 0, canvas.getWidth(), 1, linePaint);
        }
    }
}
