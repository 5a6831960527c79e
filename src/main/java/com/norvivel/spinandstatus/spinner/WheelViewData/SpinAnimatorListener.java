/*
 * Keeps the wheel's spinning flag true while its spin animation runs. When the animation ends, it
 * hands the wheel's selectedIndex to the rotate listener, if one is set.
 */
package com.norvivel.spinandstatus.spinner.WheelViewData;

import android.animation.Animator;

public final class SpinAnimatorListener implements Animator.AnimatorListener {

    final WheelViewResorce resorce;

    public SpinAnimatorListener(WheelViewResorce wheelView) {
        resorce = wheelView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so this branch runs then too.
        resorce.spinning = false;
        if (resorce.rotateListener != null) {
            resorce.rotateListener.onRotationEnd(resorce.selectedIndex);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        resorce.spinning = true;
    }
}
