/*
 * Runs one of two deferred UI actions on the touch-function fragment, chosen by the selector.
 * Selector 0 marks promptShown and navigates to a destination, but only if the view model and
 * binding exist and the fragment is at least resumed. Any other selector, if the activity and
 * binding still exist, reveals the info card and content view and disables the main activity's
 * menu.
 */
package app.touch;

import app.binding.ProfileFormBinding;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.navigation.fragment.NavHostFragment;

import app.watch.WatchNavigationArgs;

import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

public final class TouchSetupRunnable implements Runnable {
    public final int selector;

    public TouchSetupRunnable(TouchFunctionFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0: {
                // The runnable may fire after the view is gone or the fragment has paused. These
                // checks skip the navigation in those cases.
                if (fragment.viewModel != null && fragment.binding != null && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    final TouchFunctionFragment touchFunctionFragment = fragment;
                    touchFunctionFragment.promptShown = true;
                    NavHostFragment.findNavController(touchFunctionFragment).navigate(new WatchNavigationArgs(2132017507));
                }
                return;
            }
            default: {
                // Each reference is checked before use because the fragment may have detached or
                // lost its binding by the time this runs.
                if (fragment.getActivity() != null) {
                    ProfileFormBinding binding = fragment.binding;
                    if (binding != null) {
                        View view = binding.infoCard;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            // The cast assumes the host activity is MainActivity.
                            fragment.binding.contentView.setVisibility(View.VISIBLE);
                            ((MainActivity) fragment.requireActivity()).setMenuEnabled(false);
                        }
                    }
                }
                return;
            }
        }
    }

    public final TouchFunctionFragment fragment;
}
