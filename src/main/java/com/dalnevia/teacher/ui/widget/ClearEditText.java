/*
 * Adds a clear icon to the right edge of a custom-typeface text field. The icon shows only while
 * the field has focus and holds text, and tapping it empties the field. The instance registers
 * itself as its own focus listener and text watcher, and both paths call setClearIconVisible,
 * which swaps the right compound drawable between the cached icon and null. It also provides a
 * horizontal shake animation.
 */
package com.dalnevia.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.dalnevia.teacher.ui.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends CustomTypefaceEditText implements View.OnFocusChangeListener,
        TextWatcher {

    /**
     * Kept here because the drawable slot is emptied while the icon is hidden, so it cannot be
     * read back from the view.
     */
    public Drawable clearIcon;
    /**
     * Mirrors the last focus change so onTextChanged only shows the icon while the field is
     * focused.
     */
    public boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClearIcon();
    }

    private void setupClearIcon() {
        // Uses a right drawable from XML if one is set, otherwise the default selector. It must be
        // read before setClearIconVisible(false) clears the slot.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        // Bounds must be set explicitly because setCompoundDrawables draws with the drawable's
        // existing bounds.
        clearIcon.setBounds(0, 0, AutoSizeUtils.dp2px(getContext(), 15), AutoSizeUtils
                .dp2px(getContext(), 15));
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void shake() {
        /* *
         * 设置控件晃动动画
         */
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // Moves from 0 to 10 px along x. CycleInterpolator turns this into counts back-and-forth
        // swings over the 1000 ms duration.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // On regaining focus the icon reflects the current text. Losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null slot means the icon is hidden, so a tap in that area does nothing.
            if (getCompoundDrawables()[2] != null) {
                // Accepts x between the start of the right drawable area and the right padding.
                // Example: width 300, paddingRight 10, totalPaddingRight 55 gives 245 < x < 290.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing the text fires onTextChanged, which hides the icon while focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        // The other three compound drawables are passed back unchanged, so only the right slot
        // changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }
}
