// Stand-in for ImmersionBar 2.3.x (not served here): the fragment side that ImmersionProxy drives.
package com.gyf.barlibrary;

public interface ImmersionOwner {
    /** Once, the first time the fragment becomes visible to the user. */
    void onLazyBeforeView();

    /** Once, the first time the fragment is visible with its activity created. */
    void onLazyAfterView();

    void onVisible();

    void onInvisible();

    /** Sets up the bars; called on becoming visible when immersionBarEnabled(). */
    void initImmersionBar();

    boolean immersionBarEnabled();
}
