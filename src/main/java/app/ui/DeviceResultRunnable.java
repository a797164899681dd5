/*
 * Runnable that splits the chooser's result on a literal '|'. It passes the address and the
 * optional name, together with the fragment it was built for, to the discover sheet's static
 * selectDevice.
 */
package app.ui;

import java.util.regex.Pattern;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

/**
 * Selects the watch the companion-device chooser returned (kind 1), given as "mac|name" like the
 * result the discover sheet hands to the main screen.
 */
public final class DeviceResultRunnable implements Runnable {
    public final int kind;
    public final MainDiscoverBottomSheetFragment fragment;
    public final String result;

    public DeviceResultRunnable(int kind, MainDiscoverBottomSheetFragment fragment, String result) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result leaves the selection as it is (selectDevice ignores a null address).
        String[] parts = result != null ? Pattern.compile(Pattern.quote("|")).split(result) : new String[]{null};
        // The result is split with Pattern.quote because a bare "|" is regex alternation and would
        // split between every character. "AA:BB:CC:DD:EE:FF|Watch" gives that address and the name
        // "Watch". Input without '|', or ending in it, gives a null name, because split drops
        // trailing empty parts.
        MainDiscoverBottomSheetFragment.selectDevice(fragment, parts[0], parts.length > 1 ? parts[1] : null);
    }
}
