/*
 * Base for bottom-sheet dialogs that open fully expanded, show a shared logo and "alert" title,
 * and route two buttons through one click handler. A subclass calls setupViews with its view
 * model, which stores that view model and configures the sheet. onViewStateRestored then passes
 * the fragment arguments to the view model on a first creation only. The positive button closes
 * the sheet only when the subclass's canDismiss allows it, and the negative button cancels it.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public BottomSheetBehavior behavior;
    public AppViewModel viewModel;

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
       // viewModel is assigned only in setupViews, so this runs only if setupViews came first. A
       // null bundle means the fragment was not rebuilt from saved state, so a configuration
       // change does not repeat onCreate.
       if ((viewModel!=null)&&(bundle==null)){
           viewModel.onCreate(getArguments());
       }
    }

    /**
     * Calls super.onViewCreated itself, so it must be used in place of that call, while
     * getDialog() and getView() are already available.
     */
    public final void setupViews(View view, Bundle bundle, AppViewModel activity) {
        super.onViewCreated(view, bundle);
        viewModel=activity;
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The behavior normally sits on the sheet container that wraps the fragment view. If that
        // lookup throws, for example when the parent carries no such behavior, the fragment view
        // itself is tried.
        try {
            behavior=BottomSheetBehavior.from((View) getView().getParent());
        }catch (Exception e){
            behavior=BottomSheetBehavior.from(getView());
        }
        // Skipping the collapsed state makes a downward drag hide the sheet in one step instead of
        // stopping halfway.
        if (behavior!=null) {
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        final View frame = view.findViewById(R.id.frame);
        final AppCompatImageView imageDialog = (AppCompatImageView) frame.findViewById(R.id.imageDialog);
        imageDialog.setVisibility(View.VISIBLE);
        imageDialog.setImageResource(R.drawable.letteral_logo);
        final MaterialTextView textDialogTitle = (MaterialTextView) frame.findViewById(R.id.textDialogTitle);
        textDialogTitle.setText(getString(R.string.alert));

        //View positive button
        view.findViewById(R.id.positiveButtonDialog).setOnClickListener(this);

        //View negative button
        view.findViewById(R.id.negativeButtonDialog).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references so the destroyed fragment keeps no view model or behavior.
        behavior=null;
        viewModel=null;
    }

    // METHODS
    /**
     * Check if dialog can be dismissed
     *
     * @return if dialog can be dismissed
     */
    public abstract boolean canDismiss();

    // LISTENERS

    @Override
    public final void onClick(View v) {
        // A false canDismiss leaves the sheet open on the positive button. Dialog.cancel also
        // dismisses, but it runs any cancel listener first.
        int id = v.getId();
        if (id == R.id.positiveButtonDialog) {
            if (canDismiss()) {
                dismiss();
            }
        } else if (id == R.id.negativeButtonDialog) {
            getDialog().cancel();
        }
    }
}
