/*
 * Holds an int rectangle as two corner points and offers static tests for whether a point, or a
 * whole rectangle, lies inside another.
 */
package com.miraria.mobiletool;

/**
 * 用于包含检测的矩形, 坐标都是 int 类型.
 */
public  class Rect2 {

    private Point2 topLeft;
    private Point2 bottomRight;
    public int width;
    public int height;


    public Rect2(int left, int top, int right, int bottom) {
        this.topLeft = new Point2(left, top);
        this.bottomRight = new Point2(right, bottom);
        // Width and height are derived once, so new Rect2(2, 3, 10, 8) has width 8 and height 5.
        width = right - left;
        height = bottom - top;
    }


    static public boolean contains( Rect2 rect, Point2 pt) {
        Point2 orgin = rect.topLeft;
        Point2 oppin = rect.bottomRight;
        // Edges count as inside: for rectangle (0,0)-(10,5), the point (10,5) is contained.
        return pt.x >= orgin.x && pt.x <= oppin.x && pt.y >= orgin.y && pt.y <= oppin.y;
    }

    static public boolean containsRect(Rect2 mr, Rect2 rect) {
        // Tests whether mr lies inside rect by checking both of its corners, so the argument order
        // matters.
        return contains(rect, mr.topLeft) && contains(rect, mr.bottomRight);
    }

    class Point2{
        public int x, y;

        public Point2(int ppx, int ppy) {
            this.x = ppx;
            this.y = ppy;
        }
    }
}
