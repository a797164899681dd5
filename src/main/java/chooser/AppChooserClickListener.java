/*
 * Navigates to the app chooser through the fragment's nav controller when the view is clicked, but
 * only for kind 2; every other kind ignores the click.
 */
package chooser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Opens the app chooser from a screen, chosen by kind: 2 from the touch settings (the music app),
 * with the chooser's arguments in the given directions.
 */
public final class AppChooserClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;
    public final NavDirections directions;

    public AppChooserClickListener(int kind, Fragment fragment, NavDirections directions) {
        this.kind = kind;
        this.fragment = fragment;
        this.directions = directions;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                // findNavController throws IllegalStateException when the fragment is not inside a
                // navigation host, so the listener only works on views of a hosted fragment.
                NavHostFragment.findNavController(fragment).navigate(directions);
                break;
            default:
                break;
        }
    }
}
