/*
 * Opens TwoFieldTextFragment from a host fragment and checks the result it sends back through
 * setTargetFragment and onActivityResult. Caller records the arguments it receives. show builds
 * the dialog's argument Bundle, sets the caller as target with request code 1, shows the dialog
 * and idles until its view exists. One test confirms a filled form, then shows an empty required
 * name, which must keep the dialog open until Cancel.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BottomEditorDialogTest {

    /** Records the result the editor sends back to the fragment that opened it. */
    public static class Caller extends Fragment {
        /**
         * -100 means no result has arrived yet; it differs from both RESULT_OK (-1) and
         * RESULT_CANCELED (0).
         */
        int requestCode = -100;
        int resultCode = -100;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void twoFieldEditorReportsBothTextsOrCancel() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set before setup so that the dialog's Material text fields can inflate.
        controller.get().setTheme(R.style.Theme_Tibowa);
        AppCompatActivity activity = controller.setup().get();
        Caller caller = new Caller();
        // commitNow attaches the caller at once, so its parent fragment manager can host the
        // dialog straight away.
        activity.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();

        // OK with both fields filled returns them joined, with the row id.
        TwoFieldTextFragment dialog = show(caller, "Anna");
        ((TextInputEditText) dialog.rootView.findViewById(R.id.text2)).setText("123");
        dialog.rootView.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, caller.requestCode);
        // -1 is RESULT_OK.
        assertEquals(-1, caller.resultCode);
        // The first and second field texts come back as one string joined by the |@| separator.
        assertEquals("Anna|@|123", caller.data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
        // The id passed in the arguments (4) comes back unchanged as a Serializable extra.
        assertEquals(4, caller.data.getSerializableExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID"));

        // An empty required field keeps the editor open; cancel then reports RESULT_CANCELED.
        caller.resultCode = -100;
        // The result code was reset to -100 on the line before, so a -1 left over from the first
        // dialog cannot pass the next check.
        dialog = show(caller, "");
        dialog.rootView.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        // Still -100: with the required field empty, OK sends no result and sets an error on the
        // first input layout instead.
        assertEquals(-100, caller.resultCode);
        assertNotNull(dialog.firstLayout.getError());
        dialog.rootView.findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        // 0 is RESULT_CANCELED.
        assertEquals(0, caller.resultCode);
        assertTrue(BottomEditorDialog.isNotShowing(caller.getParentFragmentManager()));
    }

    /** Opens the two-field editor as ContactEditHolder does. */
    private static TwoFieldTextFragment show(Caller caller, String name) {
        // The bundle keys carry the request code, the row id, the title, the first field's text
        // and the required flag.
        TwoFieldTextFragment dialog = new TwoFieldTextFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
        bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID", 4);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", "Contact");
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT", name);
        bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED", true);
        dialog.setArguments(bundle);
        // The target's request code 1 matches the one in the bundle, which is what the caller
        // later receives.
        dialog.setTargetFragment(caller, 1);
        dialog.setTitleImage(R.drawable.ic_dialog_confirm);
        dialog.showDialog(caller.getParentFragmentManager());
        // executePendingTransactions and the idle make sure the dialog's view exists, so rootView
        // can be used once this returns.
        caller.getParentFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }
}
