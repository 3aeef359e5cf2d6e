// Stand-in for Fragmentation (not served here): what the host activity must offer.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    /** The animator fragments use when their own onCreateFragmentAnimator returns null. */
    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    void post(Runnable runnable);

    /** Called when no fragment took the back press: pops, or finishes at the root. */
    void onBackPressedSupport();
}
