// Stand-in for ImmersionBar 2.3.x (not served here): collects status/navigation bar settings and applies them to the activity's window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity mActivity;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mNavigationBarDarkIcon;
    private float mNavigationBarAlpha;
    private Integer mNavigationBarColor;
    private BarHide mBarHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** For a fragment: its activity's window. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    /** Dark status bar text; where the system cannot draw it, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    /** Dark navigation bar icons; where the system cannot draw them, the bar is darkened by alpha instead. */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon, float navigationAlpha) {
        mNavigationBarDarkIcon = isDarkIcon;
        mNavigationBarAlpha = navigationAlpha;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean darkFontShown = mStatusBarDarkFont && Build.VERSION.SDK_INT >= 23;
        boolean darkIconShown = mNavigationBarDarkIcon && Build.VERSION.SDK_INT >= 26;
        flags = darkFontShown ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = darkIconShown ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        if (mStatusBarDarkFont && !darkFontShown) {
            window.setStatusBarColor(darken(window.getStatusBarColor(), mStatusBarAlpha));
        }
        if (mNavigationBarColor != null) {
            int color = mNavigationBarDarkIcon && !darkIconShown ? darken(mNavigationBarColor, mNavigationBarAlpha) : mNavigationBarColor;
            window.setNavigationBarColor(color);
        }
        if (mBarHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Blends the colour towards black by alpha (0..1). */
    private static int darken(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
