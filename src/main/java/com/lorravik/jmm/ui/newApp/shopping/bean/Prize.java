/*
 * Describes one prize as an id, a name, two bitmaps and a rect, plus an optional click callback.
 * click forwards to the listener only when one is set, and isClick tests a point against the
 * middle third of a square of the given width.
 */
package com.lorravik.jmm.ui.newApp.shopping.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * 奖品类
 */
public class Prize {
    private int Id;
    private String Name;
    private Bitmap Icon;
    private Bitmap BgColor;
    private Rect rect;
    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Bitmap getIcon() {
        return Icon;
    }

    public void setIcon(Bitmap icon) {
        Icon = icon;
    }

    public Bitmap getBgColor() {
        return BgColor;
    }

    public void setBgColor(Bitmap bgColor) {
        BgColor = bgColor;
    }

    /**
     * 点击接口
     */
    public interface OnClickListener {
        void click();
    }

    /**
     * 点击
     */
    public void click() {
        // Does nothing when no listener is attached.
        if (listener != null)
            listener.click();
    }

    /**
     * 是否被点击
     */
    public boolean isClick(Point point, int width) {
        // Bounds are exclusive and use integer division on both axes: width 300 accepts 100 < x <
        // 200 and 100 < y < 200, while width 10 gives 3 < x < 6.
        return point.x < 2 * (width / 3) & point.x > width / 3 & point.y < 2 * (width / 3) & point.y > width / 3;
    }

}
