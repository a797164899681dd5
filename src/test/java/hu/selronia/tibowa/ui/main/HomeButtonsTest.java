/*
 * Starts the app through ScreenDriver and reads the home MainFragment's binding. It checks the
 * button labels against string resources and toggles the week tab twice. It then clicks three
 * entries, reading the navigation destination after each and popping back to home between them.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.binding.PulseFragmentBinding2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's buttons: each health button says what it opens, Activity, the pulse card and
 * Workouts open their screens, and the day and week tabs toggle (the week tab's listener moves the
 * second switch).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    @Test
    public void homeButtonsOpenTheirScreensAndTheTabsToggle() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        PulseFragmentBinding2 home = app.screen(MainFragment.class).binding;
        // Labels are compared with string resources, not literals, so translations or wording
        // changes don't break the test; the pulse and sleep buttons are expected to carry the
        // blood-oxygen and pulse titles.
        assertEquals(app.activity.getString(R.string.activity_fragment_title), home.activityButton.getText().toString());
        assertEquals(app.activity.getString(R.string.blood_oxygen_fragment_title), home.pulseButton.getText().toString());
        assertEquals(app.activity.getString(R.string.pulse_fragment_title), home.sleepButton.getText().toString());
        assertEquals(app.activity.getString(R.string.workout_pager_title), home.workoutButton.getText().toString());

        home.weekTab.performClick();
        app.settle();
        assertTrue(home.weekTab.isChecked());
        // The second click must return the tab to unchecked, and its listener must leave switchTwo
        // unchecked as well.
        home.weekTab.performClick();
        app.settle();
        assertFalse(home.weekTab.isChecked());
        assertFalse(home.switchTwo.isChecked());

        app.click(home.activityButton);
        assertEquals(R.id.action_activity, app.destination());
        // Each destination check is followed by a pop and a settle, so the next click starts again
        // from home.
        app.nav().popBackStack();
        app.settle();
        // The binding is read again from the screen rather than reusing home, since returning to
        // home can rebuild its views.
        app.click(app.screen(MainFragment.class).binding.primaryCard);
        assertEquals(R.id.action_pulse, app.destination());
        app.nav().popBackStack();
        app.settle();
        app.click(app.screen(MainFragment.class).binding.workoutButton);
        assertEquals(R.id.action_workouts, app.destination());
    }
}
