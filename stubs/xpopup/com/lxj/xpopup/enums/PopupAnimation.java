// Stand-in for XPopup (not served here): how a popup's content enters.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    TranslateAlphaFromBottom,
    ScrollAlphaFromTop
}
