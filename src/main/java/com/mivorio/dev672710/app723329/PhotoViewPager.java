/*
 * ViewPager created from XML through its two-argument constructor, with a package-visible field
 * that holds a page change listener.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    ViewPager.OnPageChangeListener pageChangeListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
