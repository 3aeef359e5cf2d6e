// Stand-in for XPopup (not served here): a popup laid over the activity's content; shows, dismisses and reports to its callback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;
    private static final long ANIMATION_DURATION = 250L;

    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the content inflated from getImplLayoutId(); code-built popups may add their views here in onCreate(). */
    protected FrameLayout popupContentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    /** The layout inflated as the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is in place. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Where the content sits inside the full-screen popup; centred here. */
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            popupContentView = new FrameLayout(getContext());
            addView(popupContentView, createContentLayoutParams());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, true);
            }
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated();
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        ViewGroup content = findActivity(getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        animateIn();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    /**
     * Removal here is immediate, with no exit animation, and onDismiss() runs right after; the
     * library first plays the popup's exit animation and reports the dismissal when it ends.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        popupContentView.animate().cancel();
        ((ViewGroup) getParent()).removeView(this);
        showing = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    /** Dismisses, then runs the task (if any). */
    public void dismissWith(Runnable runnable) {
        // The task therefore runs at once here, while the library's dismissWith() waits until that
        // exit animation has finished.
        dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed();
                if (!handled && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches never reach the views below; a tap outside the content may dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            popupContentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    private void animateIn() {
        final View v = popupContentView;
        final PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        v.setAlpha(animation == PopupAnimation.TranslateFromBottom ? 1f : 0f);
        // Start after layout, when the content's size is known.
        v.post(new Runnable() {
            @Override
            public void run() {
                switch (animation) {
                    case ScaleAlphaFromCenter:
                        v.setScaleX(0.85f);
                        v.setScaleY(0.85f);
                        v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
                        break;
                    case TranslateFromBottom:
                    case TranslateAlphaFromBottom:
                        v.setTranslationY(v.getHeight());
                        v.animate().translationY(0f).alpha(1f).setDuration(ANIMATION_DURATION).start();
                        break;
                    case ScrollAlphaFromTop:
                        v.setPivotY(0f);
                        v.setScaleY(0f);
                        v.animate().scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
                        break;
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
