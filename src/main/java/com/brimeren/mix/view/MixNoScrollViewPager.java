/*
 * Turns off swipe paging in a ViewPager until setScroll(true) is called; isScroll starts as false.
 */
package com.brimeren.mix.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MixNoScrollViewPager extends ViewPager {

    private boolean isScroll;

    public MixNoScrollViewPager(Context context) {
        super(context);
    }

    public MixNoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off this returns false, so touches go to the child pages instead of being
        // taken for a swipe.
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off this returns true, so the event is consumed here without moving the
        // pager.
        if (isScroll) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
