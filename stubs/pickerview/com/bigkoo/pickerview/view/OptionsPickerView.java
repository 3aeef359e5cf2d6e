// Stand-in for Android-PickerView (not served here): up to three columns of options, confirmed as indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < 3; i++) {
            // Each column is a platform NumberPicker, where the library draws its own wheel views,
            // so the look, scrolling and text styling differ from the real picker.
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setVisibility(View.GONE);
            pickersLayout.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    // Independent columns; a null list hides its column.
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(pickers[0], options1Items);
        fill(pickers[1], options2Items);
        fill(pickers[2], options3Items);
    }

    private void fill(NumberPicker picker, List<T> items) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        pickers[0].setValue(option1);
        pickers[1].setValue(option2);
        pickers[2].setValue(option3);
    }

    @Override
    public void returnData() {
        listener.onOptionsSelect(value(0), value(1), value(2), btnSubmit);
    }

    private int value(int i) {
        return pickers[i].getVisibility() == View.VISIBLE ? pickers[i].getValue() : 0;
    }
}
