/*
 * Sits in the library's package so the package-private call compiles from app code. The method
 * only forwards the fragment it is given.
 */
package androidx.preference;

/**
 * The app's reach into EditTextPreferenceDialogFragmentCompat's package-private soft input
 * request, as its show-soft-input runnable uses it.
 */
public final class EditTextPreferenceDialogAccess {

    private EditTextPreferenceDialogAccess() {
    }

    public static void scheduleShowSoftInputInner(EditTextPreferenceDialogFragmentCompat fragment) {
        fragment.scheduleShowSoftInputInner();
    }
}
