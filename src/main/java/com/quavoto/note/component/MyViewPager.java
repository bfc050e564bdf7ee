/*
 * A ViewPager that swaps the x and y of each touch event before its own swipe handling, so
 * vertical drags act as the horizontal swipes ViewPager reads. swapEventAxes rewrites the event in
 * place, and both touch overrides call it. Intercept checks swap, ask the superclass, then swap
 * back, so children still get the original coordinates. Only the two-argument (XML) constructor
 * turns off overscroll glow and installs RotatePageTransformer.
 */
package com.quavoto.note.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new RotatePageTransformer());
    }

    public final MotionEvent swapEventAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is rescaled to the other's length, e.g. width 1080, height 1920, touch (270,
        // 1440) becomes (1440/1920*1080, 270/1080*1920) = (810, 480); applying it twice gives back
        // the starting point.
        event.setLocation((event.getY() / height) * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapEventAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // The second swap undoes the first, because the event goes on to child views after
        // interception.
        swapEventAxes(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swapped only once, since the superclass consumes the event here.
        swapEventAxes(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 实现动画效果
     * 实现思路：
     *      顶部开始到底部结束向右旋转90度
     *      形成类似书页翻四分之一就结束的效果
     */
    public static class RotatePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            int width = page.getWidth();
            // Pages entering from the right, 0 < position ≤ 1, pivot on their left edge, and pages
            // leaving to the left, -1 ≤ position < 0, pivot on their right edge. All other
            // positions use 0.
            page.setPivotX((position > 0) && (position <= 1f) ? 0f :
                    (position < 0) && (position >= -1f) ? width : 0f);
            // The angle grows with the offset, e.g. position 0.5 gives 45°, -1 gives -90°.
            page.setRotationY(90f * position);
        }
    }
}
