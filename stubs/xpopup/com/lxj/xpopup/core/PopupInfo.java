// Stand-in for XPopup (not served here): the options one popup was built with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public View atView;
    public int offsetX;
    public int offsetY;
    /** Null means the popup type's own animation. */
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
