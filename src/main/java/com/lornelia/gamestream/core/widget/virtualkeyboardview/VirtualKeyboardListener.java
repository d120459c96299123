package com.lornelia.gamestream.core.widget.virtualkeyboardview;

/**
 * 虚拟键盘监听接口
 */
public interface VirtualKeyboardListener {

    /**
     * @param isTouch true press / false unpress
     */
    void onKey(boolean isTouch, Integer key, boolean isMouse);

    /**
     * @param isTouch true press / false unpress
     */
    void onMouse(boolean isTouch, Byte key, boolean isMouse);

    /**
     * @param isTouch true press / false unpress
     */
    void onDiection(boolean isTouch, Integer deg);

    /**
     * 鼠标移动
     *
     * @param isRelative 是否按照相对移动处理，false为绝对位移
     * @param x          x轴坐标
     * @param y          y轴坐标
     */
    void onMouseMove(boolean isRelative, float x, float y);

    /**
     * 鼠标滚轮操作
     *
     * @param verticalDistance 滚轮垂直方向移动距离的倍数 <0 up >0 down
     */
    void onMouseScroll(byte verticalDistance);
}
