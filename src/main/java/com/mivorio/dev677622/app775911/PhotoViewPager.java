/*
 * A ViewPager whose only addition is the package-visible activeView field. The two-argument
 * constructor lets it be inflated from a layout.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The view of the page in use; cleared when another page is selected.
     */
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
