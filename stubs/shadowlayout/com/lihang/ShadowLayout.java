// Stand-in for ShadowLayout (not served here): a FrameLayout panel that casts a soft elevation shadow behind its children.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow follows the panel's bounds, so no background is needed for it.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(4f * context.getResources().getDisplayMetrics().density);
    }
}
