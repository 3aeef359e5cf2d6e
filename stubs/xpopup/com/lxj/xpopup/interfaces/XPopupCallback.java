// Stand-in for XPopup (not served here): listener told about a popup's life.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** Once, when the popup's content has been created. */
    void onCreated();

    /** Each time, just before the popup is added to the screen. */
    void beforeShow();

    void onShow();

    void onDismiss();

    /** Return true when the back press was handled here. */
    boolean onBackPressed();
}
