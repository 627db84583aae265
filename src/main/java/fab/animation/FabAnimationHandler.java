/*
 * Contract for driving an ExtendedFloatingActionButton's extend and shrink animations, with access
 * to its animator set, current state and animator start events.
 */
package fab.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public interface FabAnimationHandler {
    void cancelAnimation();

    void setAnimationListener(ExtendedFloatingActionButton.OnChangedCallback listener);

    AnimatorSet getAnimatorSet();

    int getCurrentState();

    void extend();

    boolean isExtended();

    void onAnimationStart(Animator animator);

    void shrink();
}
