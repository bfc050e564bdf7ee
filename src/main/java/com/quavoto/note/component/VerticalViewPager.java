/*
 * Makes ViewPager page vertically. Every touch event is copied, and its x and y are swapped, each
 * scaled to the other dimension, so a vertical drag reaches the base class as a horizontal one.
 * SlideTransformer then undoes each page's horizontal shift and moves it vertically, so pages
 * stack top to bottom.
 */
package com.quavoto.note.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        super(context);
        initPager();
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setPageTransformer(true,new SlideTransformer());
        // Turns off the overscroll glow at the first and last pages.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each coordinate keeps its fraction along its own axis. With width 400 and height 800, a
        // touch at (100, 400) becomes (200, 200).
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;

        event.setLocation(newX,newY);
        return event;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A copy is swapped, not the event passed in, so the caller's coordinates stay unchanged.
        MotionEvent mine = MotionEvent.obtain(ev);
        MotionEvent swapped = swapAxes(mine);
        return super.onInterceptTouchEvent(swapped);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Click listeners fire on the first touch, before paging sees the event.
            performClick();
        }

        MotionEvent mine = MotionEvent.obtain(ev);
        MotionEvent swapped = swapAxes(mine);
        return super.onTouchEvent(swapped);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public static class SlideTransformer implements PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Only the current page and the ones next to it (position -1 to 1) are moved.
            if (position >= -1 && position <= 1) {
                // Cancels ViewPager's horizontal offset and moves the page by the same amount
                // vertically: at position 1 the page sits one full height below.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }
}
