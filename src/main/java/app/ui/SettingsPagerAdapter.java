/*
 * Supplies the pages of a settings pager and keeps weak references to the page fragments it
 * creates. The constructor re-links those references to matching child fragments already in the
 * host's child fragment manager. createFragment maps a position to a page type. getItemCount
 * shrinks the page count for reduced mode and again when there is no current device. Both read the
 * same settings view model, so the page at position 3 and the count follow the same isReducedMode
 * answer.
 */
package app.ui;

import app.di.ServiceLocator;
import pager.FragmentPageAdapter;
import app.watch.SettingsViewModel;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class SettingsPagerAdapter extends FragmentPageAdapter
{
    /**
     * Read on every count and page request, so a change to reduced mode or the current device
     * shows up on the next call.
     */
    public final SettingsViewModel prefs;
    /**
     * Holds the ListFragment page, created at position 4, or at position 3 in reduced mode.
     */
    public WeakReference batteryFragmentRef;
    public WeakReference deviceFragmentRef;
    public WeakReference mainFragmentRef;
    public WeakReference profileFragmentRef;
    /**
     * Holds the SliderFragment page, created only at position 3 outside reduced mode.
     */
    public WeakReference settingsFragmentRef;

    public SettingsPagerAdapter(Fragment fragment)
    {
        super(fragment);
        this.prefs = ServiceLocator.getInstance().getSettings().getViewModel();
        Iterator iterator = fragment.getChildFragmentManager().getFragments().iterator();

        // Each matching child overwrites the reference for its type, so when two children share a
        // type the last one listed wins.
        while (iterator.hasNext())
        {
            Fragment child = (Fragment) iterator.next();
            if (child instanceof SettingsFragment2)
            {
                this.mainFragmentRef = new WeakReference(child);
            } else if (child instanceof DeviceSettingsFragment2)
            {
                this.deviceFragmentRef = new WeakReference(child);
            } else if (child instanceof UserInfoFragment)
            {
                this.profileFragmentRef = new WeakReference(child);
            } else if (child instanceof SliderFragment)
            {
                this.settingsFragmentRef = new WeakReference(child);
            } else if (child instanceof ListFragment)
            {
                this.batteryFragmentRef = new WeakReference(child);
            }
        }

    }

    @Override
    public final Fragment createFragment(int position)
    {
        Fragment result;
        // Position map: 0 SettingsFragment2, 1 DeviceSettingsFragment2, 2 UserInfoFragment, 3
        // SliderFragment or, in reduced mode, ListFragment, and 4 ListFragment. Any other position
        // returns null.
        if (position != 0)
        {
            if (position != 1)
            {
                if (position != 2)
                {
                    if (position != 3)
                    {
                        if (position != 4)
                        {
                            result = null;
                        } else
                        {
                            ListFragment listFragment = new ListFragment();
                            this.batteryFragmentRef = new WeakReference(listFragment);
                            result = (Fragment) this.batteryFragmentRef.get();
                        }
                    } else if (!this.prefs.isReducedMode())
                    {
                        SliderFragment sliderFragment = new SliderFragment();
                        this.settingsFragmentRef = new WeakReference(sliderFragment);
                        result = (Fragment) this.settingsFragmentRef.get();
                    } else
                    {
                        ListFragment listFragment = new ListFragment();
                        this.batteryFragmentRef = new WeakReference(listFragment);
                        result = (Fragment) this.batteryFragmentRef.get();
                    }
                } else
                {
                    UserInfoFragment userInfoFragment = new UserInfoFragment();
                    this.profileFragmentRef = new WeakReference(userInfoFragment);
                    result = (Fragment) this.profileFragmentRef.get();
                }
            } else
            {
                DeviceSettingsFragment2 deviceFragment = new DeviceSettingsFragment2();
                this.deviceFragmentRef = new WeakReference(deviceFragment);
                result = (Fragment) this.deviceFragmentRef.get();
            }
        } else
        {
            SettingsFragment2 settingsFragment = new SettingsFragment2();
            this.mainFragmentRef = new WeakReference(settingsFragment);
            result = (Fragment) this.mainFragmentRef.get();
        }

        return result;
    }

    @Override
    public final int getItemCount()
    {
        SettingsViewModel settings = this.prefs;
        int count;
        if (settings.isReducedMode())
        {
            // Reduced mode drops one page, giving 4 instead of 5.
            count = 4;
        } else
        {
            count = 5;
        }

        // Having no current device removes one more page. For example, reduced mode with no device
        // gives 3, so only positions 0 to 2 are requested.
        if (settings.getCurrentDevice() == null)
        {
            --count;
        }

        return count;
    }
}
