// Stand-in for XPopup (not served here): a popup placed under the Builder's atView (above it when there is no room below), shifted by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScrollAlphaFromTop;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        // Without an atView the content stays at the top start corner here; the library refuses to
        // show unless atView() or a watchView() touch point is set.
        if (anchor == null) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        anchor.getLocationInWindow(at);
        int w = popupContentView.getMeasuredWidth();
        int h = popupContentView.getMeasuredHeight();
        int x = Math.max(0, Math.min(at[0] - self[0] + popupInfo.offsetX, getWidth() - w));
        int y = at[1] - self[1] + anchor.getHeight() + popupInfo.offsetY;
        if (y + h > getHeight()) {
            y = Math.max(0, at[1] - self[1] - h + popupInfo.offsetY);
        }
        popupContentView.layout(x, y, x + w, y + h);
    }
}
