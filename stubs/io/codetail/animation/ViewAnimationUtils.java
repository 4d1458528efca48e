/*
 * Passes the reveal straight to the platform's ViewAnimationUtils and wraps the result.
 */
package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for the io.codetail circular-reveal library (see SupportAnimator).
 */
public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
