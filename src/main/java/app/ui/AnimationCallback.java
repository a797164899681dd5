/*
 * Shows or hides the activity's navigation bars in response to Animation callbacks, and the
 * constructor's index picks which bar and which change. Indices 0 to 2 act only when an animation
 * starts: they make the main, secondary or tertiary bar from activity.binding VISIBLE so it is on
 * screen while it animates in. Indices 3 and up act only when an animation ends, hiding a bar once
 * it has animated out. Repeat events change nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import app.binding.NavigationBinding;

import hu.selronia.tibowa.ui.main.MainActivity;

public final class AnimationCallback implements Animation.AnimationListener {

    /**
     * Picks the behaviour in every callback. It is fixed at construction, so one instance serves
     * one kind of transition.
     */
    public final int index;
    /**
     * Read on every callback rather than cached, so each event uses the binding the activity holds
     * at that moment.
     */
    public final MainActivity activity;

    public AnimationCallback(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    private final void ignoreFadeIn(Animation animation) {
    }

    private final void ignoreFadeOut(Animation animation) {
    }

    private final void ignoreSlideUp(Animation animation) {
    }

    private final void ignoreSlideDown(Animation animation) {
    }

    private final void ignoreBounce(Animation animation) {
    }

    private final void ignoreZoom(Animation animation) {
    }

    private final void ignoreRotate(Animation animation) {
    }

    private final void ignoreShake(Animation animation) {
    }

    private final void ignorePulse(Animation animation) {
    }

    private final void ignoreBlink(Animation animation) {
    }

    private final void ignoreWobble(Animation animation) {
    }

    private final void ignoreCollapse(Animation animation) {
    }

    private final void ignoreExpand(Animation animation) {
    }

    private final void ignoreFlip(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // At the end of an animation, indices 0 to 2 return untouched because their work was done
        // at start.
        switch(this.index) {
            case 0:
            case 1:
            case 2:
                return;
            // INVISIBLE hides the main bar but keeps its layout space. Case 4 uses GONE instead,
            // which lets neighbouring views take that space.
            case 3:
                MainActivity activity = this.activity;
                NavigationBinding navigationBinding = activity.binding;
                View view = null;
                // A missing binding or bar leaves visibility unchanged.
                View navBar = navigationBinding != null ? navigationBinding.navBar : null;
                if (navBar != null) {
                    navigationBinding = activity.binding;
                    view = navigationBinding != null ? navigationBinding.navBar : null;
                    view.setVisibility(View.INVISIBLE);
                }
                return;
            case 4:
                activity = this.activity;
                navigationBinding = activity.binding;
                View navBar2 = navigationBinding != null ? navigationBinding.navBar : null;
                if (navBar2 != null) {
                    navigationBinding = activity.binding;
                    view = navigationBinding != null ? navigationBinding.navBar : null;
                    view.setVisibility(View.GONE);
                }
                return;
            // Case 5 and the default use the activity's getters instead of the binding. Any index
            // other than 0 to 5, including a negative one, hides the secondary bar.
            case 5:
                activity = this.activity;
                if (activity.getPrimaryNavBar() != null) {
                    activity.getPrimaryNavBar().setVisibility(View.GONE);
                }
                return;
            default:
                activity = this.activity;
                if (activity.getSecondaryNavBar() != null) {
                    activity.getSecondaryNavBar().setVisibility(View.GONE);
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch(this.index) {
            case 0:
            case 1:
            case 2:
                return;
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Bars are made visible before the first frame so the incoming animation is seen. Only a
        // null binding is checked here, not the bar field itself.
        switch(index) {
            case 0:
                app.binding.NavigationBinding navigationBinding = activity.binding;
                if (navigationBinding != null) {
                    navigationBinding.navBar.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                navigationBinding = activity.binding;
                if (navigationBinding != null) {
                    navigationBinding.navBarSecondary.setVisibility(View.VISIBLE);
                }
                return;
            case 2:
                navigationBinding = activity.binding;
                if (navigationBinding != null) {
                    navigationBinding.navBarTertiary.setVisibility(View.VISIBLE);
                }
                return;
            // Indices 3 and up need nothing at start; the bar stays visible until onAnimationEnd
            // hides it.
            default:
                return;
        }
    }
}
