/*
 * Binds a new switch through prN_2.k with two counting listeners, toggles it, then hands prN_2.i
 * the checked state the toggle produced, and expects each counter at exactly one.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The switch bindings: a toggle tells both listeners; setting the bound value again tells none. */
@RunWith(RobolectricTestRunner.class)
public class SwitchBindingTest {

    @Test
    public void toggleTellsBothListenersAndAnUnchangedValueTellsNone() {
        CompoundButton view = new SwitchCompat(RuntimeEnvironment.getApplication());
        // calls[0] counts the checked-change listener and calls[1] the other one; an array lets
        // the lambdas change them.
        int[] calls = new int[2];
        prN_2.k(view, (button, checked) -> calls[0]++, () -> calls[1]++);
        view.toggle();
        // A new SwitchCompat starts unchecked, so after toggle() this true repeats the current
        // state.
        prN_2.i(view, true);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
