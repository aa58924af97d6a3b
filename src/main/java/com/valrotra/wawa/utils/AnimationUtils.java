package com.valrotra.wawa.utils;

import android.view.View;

/**
 * Fades a view out of sight.
 */
public class AnimationUtils {
    public enum AnimationState {
        STATE_HIDDEN
    }

    public static void animateState(final View view, AnimationState state, long duration) {
        // Only STATE_HIDDEN exists; any other state would leave the view untouched.
        if (state == AnimationState.STATE_HIDDEN) {
            // The view keeps its place in the layout until the fade ends; only then is it set to
            // GONE.
            view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
