// Stand-in for ViewAnimator (not served here): the listeners an animation reports to.
package com.github.florent37.viewanimator;

import android.view.View;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    /** Also called when the animation is cancelled. */
    interface Stop {
        void onStop();
    }

    /** Gets each animated view and the current value on every frame of custom(). */
    interface Update<V extends View> {
        void update(V view, float value);
    }
}
