// Stand-in for Fragmentation (not served here): the fragment transactions behind both delegates.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Every fragment is added with tag = its class name; a started fragment gets a back stack entry of
 * the same name, so popping reverses its add and the hide of the fragment below. The delegates queue
 * each call on the main thread; it then runs whole (commitAllowingStateLoss + executePendingTransactions).
 */
final class TransactionDelegate {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Results queued by fragments destroyed in a pop; run once the pop is over. */
    private static final ArrayList<Runnable> PENDING = new ArrayList<>();

    private TransactionDelegate() {
    }

    static String tag(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        // Reordering lets a pop and a start run as one batch (startWithPop): the fragment below
        // is not shown and hidden again in between.
        ft.setReorderingAllowed(true).commitAllowingStateLoss();
        fm.executePendingTransactions();
        flushPending();
    }

    static void queue(Runnable runnable) {
        PENDING.add(runnable);
        HANDLER.post(TransactionDelegate::flushPending);
    }

    static void flushPending() {
        while (!PENDING.isEmpty()) {
            PENDING.remove(0).run();
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().add(containerId, (Fragment) to, tag(to));
        if (addToBackStack) {
            ft.addToBackStack(tag(to));
        }
        commit(fm, ft);
    }

    /** Adds all, shows the one at showPosition and hides the others; no back stack entry. */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            ft.add(containerId, (Fragment) tos[i], tag(tos[i]));
            if (i != showPosition) {
                ft.hide((Fragment) tos[i]);
            }
        }
        commit(fm, ft);
    }

    /** hide == null hides every other support fragment of fm. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        for (Fragment f : fm.getFragments()) {
            if (f != show && (f == hide || (hide == null && f instanceof ISupportFragment))) {
                // The hidden one turns invisible before the shown one turns visible.
                ((ISupportFragment) f).getSupportDelegate().dispatchVisible(false);
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    /** The fragment a pop removes turns invisible before the one below turns visible. */
    private static void leaveTop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && SupportHelper.getTopFragment(fm) != null) {
            SupportHelper.getTopFragment(fm).getSupportDelegate().dispatchVisible(false);
        }
    }

    /** After a pop: the top is visible again if it is shown (also when nothing was popped). */
    private static void enterTop(FragmentManager fm) {
        if (SupportHelper.getTopFragment(fm) != null) {
            SupportHelper.getTopFragment(fm).getSupportDelegate().dispatchVisible(true);
        }
        flushPending();
    }

    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int launchMode, boolean dontHideSelf) {
        String tag = tag(to);
        Fragment existing = fm.findFragmentByTag(tag);
        boolean reuse = existing != null && (launchMode == ISupportFragment.SINGLETASK
                || (launchMode == ISupportFragment.SINGLETOP && existing == SupportHelper.getTopFragment(fm)));
        if (reuse) {
            // The fragment already in the stack is brought to the top and gets the new arguments.
            if (launchMode == ISupportFragment.SINGLETASK && existing != SupportHelper.getTopFragment(fm)) {
                leaveTop(fm);
                fm.popBackStackImmediate(tag, 0);
                enterTop(fm);
            }
            Bundle args = new Bundle();
            if (((Fragment) to).getArguments() != null) {
                args.putAll(((Fragment) to).getArguments());
            }
            if (to.getSupportDelegate().mNewBundle != null) {
                args.putAll(to.getSupportDelegate().mNewBundle);
            }
            ((ISupportFragment) existing).onNewBundle(args);
            return;
        }
        Fragment fromFragment = (Fragment) from;
        FragmentTransaction ft = fm.beginTransaction().add(fromFragment.getId(), (Fragment) to, tag);
        if (!dontHideSelf) {
            ft.hide(fromFragment);
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
        if (dontHideSelf) {
            // Still shown but covered; the pop of to makes it visible again (enterTop).
            from.getSupportDelegate().dispatchVisible(false);
        }
    }

    static void startForResult(FragmentManager fm, ISupportFragment from, ISupportFragment to, int requestCode, boolean dontHideSelf) {
        SupportFragmentDelegate delegate = to.getSupportDelegate();
        delegate.mResultTarget = from;
        delegate.mRequestCode = requestCode;
        start(fm, from, to, ISupportFragment.STANDARD, dontHideSelf);
    }

    /** Pops from (the top entry) and starts to over the fragment below it, in one batch. */
    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        Fragment below = (Fragment) SupportHelper.getPreFragment((Fragment) from);
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction().add(((Fragment) from).getId(), (Fragment) to, tag(to));
        if (below != null) {
            ft.hide(below);
        }
        ft.addToBackStack(tag(to));
        commit(fm, ft);
    }

    static void replace(FragmentManager fm, ISupportFragment from, ISupportFragment to, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().replace(((Fragment) from).getId(), (Fragment) to, tag(to));
        if (addToBackStack) {
            ft.addToBackStack(tag(to));
        }
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        leaveTop(fm);
        fm.popBackStackImmediate();
        enterTop(fm);
    }

    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget, Runnable afterPop) {
        leaveTop(fm);
        fm.popBackStackImmediate(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        enterTop(fm);
        if (afterPop != null) {
            afterPop.run();
        }
    }
}
