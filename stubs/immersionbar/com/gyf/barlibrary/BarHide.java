// Stand-in for ImmersionBar 2.3.x (not served here): which system bars hideBar() hides.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}
