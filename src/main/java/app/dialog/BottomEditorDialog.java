/*
 * Provides the shared frame for bottom-sheet input dialogs: a subclass supplies the layout, fills
 * its views in setupViews and reports through validate and getValue. onCreateView inflates the
 * layout. onViewCreated then finds the sheet behavior, registers a SheetStateCallback that points
 * back here weakly, applies title image and text from the arguments, wires ok and cancel to
 * onClick and calls setupViews last. The cancelled flag is cleared only when validation passes on
 * ok or confirm. onDismiss reads that flag to send RESULT_OK with the value, or RESULT_CANCELED,
 * to the target fragment.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Base class for a number of modal input dialogs with bottom appearance. */
public abstract class BottomEditorDialog extends BottomSheetDialogFragment implements View.OnClickListener
{
    /** Reference to the root view. */
    public View rootView;
    /**
     * Found in onViewCreated and may stay null; then ok cancels the dialog directly and confirm
     * does not hide it.
     */
    public BottomSheetBehavior behavior;

    /**
     * Optional: the layout may lack an ok view, so this can be null, unlike cancelButton, which is
     * used without a check.
     */
    public View okButton;
    public View cancelButton;
    /**
     * Starts true, so any dismissal other than a validated ok or confirm is reported as
     * RESULT_CANCELED by onDismiss.
     */
    public boolean cancelled;
    /**
     * Kept so onDestroy can clear the callback's weak reference and remove the callback from the
     * behavior.
     */
    public SheetStateCallback behaviorCallback;


    public BottomEditorDialog() {
        cancelled = true;
    }

    /**
     * The layout must contain the eddt_lab and cancel views, because onViewCreated uses both
     * without null checks.
     */
    public abstract int getLayoutResId();
    public abstract void onDialogShown();
    public abstract void setupViews();
    /**
     * Read only in onDismiss when cancelled is false; the returned string goes into the result
     * intent.
     */
    public abstract String getValue();

    /**
     * Accepts by default; onClick and confirm call it before clearing cancelled, so returning
     * false keeps the dialog open.
     */
    public boolean validate() {
        return true;
    }

    /**
     * Helper method to check whether the dialog is already present.
     *
     * @param fragmentManager the manager to look the dialog up in
     * @return true if no dialog with this tag is attached
     */
    public static boolean isNotShowing(final FragmentManager fragmentManager) {
        // The base class name is the tag for every subclass, so any editor shown through
        // showDialog makes this return false for all of them.
        final String tag = BottomEditorDialog.class.getSimpleName();
        return fragmentManager.findFragmentByTag(tag) == null;
    }

    public final void showDialog(final FragmentManager fragmentManager) {
        show(fragmentManager, BottomEditorDialog.class.getSimpleName());
    }

    /**
     * Stores the title image resource in the arguments. Call this before
     * showing the dialog.
     *
     * @param titleImageRes drawable logo resource.
     */
    public final void setTitleImage(final int titleImageRes) {
        // Writes into the existing argument bundle, so setArguments must come first; onViewCreated
        // shows the image only when this id is nonzero.
        getArguments().putInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE_IMAGE", titleImageRes);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId())
        {
        // cancelled is cleared before hiding or cancelling, so onDismiss reports RESULT_OK even
        // when the dialog closes through cancel() here.
        case R.id.ok:
            if (validate()) {
                cancelled = false;
                if (behavior != null && behavior.isHideable()) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else {
                    getDialog().cancel();
                }
            }
            break;

        // cancelled is left unchanged, so the result is RESULT_CANCELED unless an earlier ok had
        // already passed validation.
        case R.id.cancel:
            getDialog().cancel();
            break;
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Resize mode shrinks the window above the soft keyboard so the input views stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (okButton != null) {
            okButton.setOnClickListener(null);
            okButton = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (behaviorCallback != null) {
            // After the reference is cleared and the field is nulled, the callback still held by
            // the behavior has no path back to this dialog.
            Reference weakReference = (WeakReference) behaviorCallback.target;
            if (weakReference != null) {
                weakReference.clear();
                behaviorCallback.target = null;
            }

            if (behavior != null) {
                behavior.removeBottomSheetCallback(behaviorCallback);
            }

            behaviorCallback = null;
        }

        behavior = null;
        rootView = null;

        super.onDestroy();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Without a target fragment, no result is delivered at all.
        if (getTargetFragment() != null) {

            if (!cancelled) {
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE", getValue());
                // The unique id is echoed back so the target can match the value to its source; it
                // is null when the arguments lack it.
                resultIntent.putExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID", getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID"));
                // The request code comes from the arguments; both factories in this package store
                // the same code there and in setTargetFragment.
                getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), Activity.RESULT_OK, resultIntent);
            }
            else {
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID", getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID"));
                getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), Activity.RESULT_CANCELED, resultIntent);
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The behavior belongs to the parent that wraps the content view; if that lookup
            // throws, a fallback lookup on rootView is tried.
            behavior = BottomSheetBehavior.from((View) getView().getParent());
        } catch (final Exception e) {
            behavior = com.bumptech.glide.prN_2.package_(rootView);
        }
        if (behavior != null) {
            final SheetStateCallback callback = new SheetStateCallback();
            // A weak reference keeps the callback, which the behavior holds, from keeping this
            // dialog alive.
            callback.target = new WeakReference<>(this);
            behaviorCallback = callback;

            // Register the callback with the behavior once; the behavior adds an instance only
            // once, and each view creation makes a new callback.
            behavior.addBottomSheetCallback(callback);
            // Skipping the collapsed state makes a downward drag go straight from expanded to
            // hidden.
            behavior.setSkipCollapsed(true);
        }

        getDialog().setOnShowListener(new ShowListener(this));

        final int logo = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE_IMAGE");
        // getInt returns 0 for a missing key, so a dialog without setTitleImage keeps the image
        // view as the layout defines it.
        if (logo != 0)
        {
            final AppCompatImageView imv = rootView.findViewById(R.id.eddt_img);
            imv.setImageResource(logo);
            imv.setVisibility(View.VISIBLE);
        }

        final MaterialTextView titleView = rootView.findViewById(R.id.eddt_lab);
        titleView.setText(getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE"));

        okButton = rootView.findViewById(R.id.ok);
        if (okButton != null)
        {
            okButton.setOnClickListener(this);
        }
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Outside touches do not close the sheet, but back still cancels it, and onDismiss reports
        // that as RESULT_CANCELED.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // Runs last, so subclasses can rely on rootView, behavior and the buttons being set.
        setupViews();
    }

    /**
     * Lets a subclass accept input without the ok button, for example from a keyboard action.
     */
    public final void confirm()
    {
        if (validate()) {
            cancelled = false;

            if (behavior != null && rootView != null) {
                // Task 11 of app.runner.RunnableDispatcher (waiting in src/pending): hide the sheet.
                rootView.postDelayed(() -> {
                    // behavior is checked again inside the delayed task because onDestroy may have
                    // nulled it before the delay ends.
                    if (behavior != null) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }, getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        }
    }
}
