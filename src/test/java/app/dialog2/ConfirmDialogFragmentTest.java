package app.dialog2;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    /** Records the result the dialog sends back to the fragment that opened it. */
    public static class Caller extends Fragment {
        int requestCode = -100;
        int resultCode = -100;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    private int confirm(int button) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Caller caller = new Caller();
        activity.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(caller);
        dialog.showDialog(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(103, caller.requestCode);
        return caller.resultCode;
    }

    @Test
    public void okReportsMinusOneAndCancelReportsZero() {
        assertEquals(-1, confirm(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, confirm(DialogInterface.BUTTON_NEGATIVE));
    }
}
