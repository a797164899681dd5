/*
 * When run, makes the settings fragment's hosting activity, cast to MainActivity, rebuild its menu
 * whatever the stored position is. requireActivity throws if the fragment is no longer attached by
 * then.
 */
package app.settings.ui;

import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

public final class NavigateRunnable implements Runnable {
    public final int position;
    public final SettingsFragment fragment;

    public NavigateRunnable(SettingsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (position) {
            case 0:
                ((MainActivity) fragment.requireActivity()).populateMenu();
                break;
            default:
                ((MainActivity) fragment.requireActivity()).populateMenu();
                break;
        }
    }
}
