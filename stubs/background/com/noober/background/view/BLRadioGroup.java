// Stand-in for BackgroundLibrary (not served here): a plain RadioGroup (backgrounds come from the layout's own android:background).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RadioGroup;

public class BLRadioGroup extends RadioGroup {

    public BLRadioGroup(Context context) {
        super(context);
    }

    public BLRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
