// Stand-in for Fragmentation (not served here): start variants that keep the starting fragment shown.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentManager;

/**
 * Only these start calls exist in this stub; the library's ExtraTransaction also sets tags and
 * custom animations.
 */
public class ExtraTransaction {
    private final FragmentManager mFm;
    private final ISupportFragment mFrom;

    ExtraTransaction(FragmentManager fm, ISupportFragment from) {
        mFm = fm;
        mFrom = from;
    }

    public void startDontHideSelf(ISupportFragment toFragment) {
        startDontHideSelf(toFragment, ISupportFragment.STANDARD);
    }

    public void startDontHideSelf(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.HANDLER.post(() -> TransactionDelegate.start(mFm, mFrom, toFragment, launchMode, true));
    }

    public void startForResultDontHideSelf(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.HANDLER.post(() -> TransactionDelegate.startForResult(mFm, mFrom, toFragment, requestCode, true));
    }
}
