package com.example.app_maktoob.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The exam's question pager. Swiping is allowed in the directions set with
 * setAllowedSwipeDirection; all is the only one there is.
 */
public class ViewPagerX extends ViewPager {

    private SwipeDirection direction = SwipeDirection.all;

    public ViewPagerX(Context context) {
        super(context);
    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public enum SwipeDirection {
        all
    }
}
