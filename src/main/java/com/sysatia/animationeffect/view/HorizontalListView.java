package com.sysatia.animationeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The effect strip: the adapter's views left to right, scrolled by drag, and a tap reports its
 * position to the OnItemClickListener. Gallery already does all of that.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
