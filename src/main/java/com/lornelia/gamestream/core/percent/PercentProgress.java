package com.lornelia.gamestream.core.percent;

/**
 * Progress holder with both an immediate setter and smooth, animated setters.
 */
public interface PercentProgress {

    /**
     * 获取进度
     *
     * @return 当前进度
     */
    float getPercent();

    /**
     * 设置进度
     *
     * @param percent 当前进度
     */
    void setPercent(float percent);

    /**
     * 设置进度
     *
     * @param percent 当前进度
     */
    void setSmoothPercent(float percent);

    /**
     * 设置进度
     *
     * @param percent 当前进度
     * @param duration 时长
     */
    void setSmoothPercent(float percent, long duration);
}
