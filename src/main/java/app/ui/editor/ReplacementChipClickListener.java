/*
 * Handles taps on replacement chips of a TextFragment, reached through host.target. Kind 0 loads
 * the tapped chip's rule into the input for editing. Any other kind deletes that rule, saves the
 * remaining rules and shows a bar whose action is bound to the deleted rule. Both paths find the
 * rule by the chip's child index in replacementContainer, so chip order must match the order of
 * fragment.replacements.
 */
package app.ui.editor;

import app.alarm.ActionClickListener;
import app.ui.SortedItemCallback;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.PRn;
import com.google.android.material.chip.Chip;

import hu.selronia.tibowa.ui.text.TextFragment;

import app.ui.ActionSelector;

public final class ReplacementChipClickListener implements View.OnClickListener {

    public final int kind;
    public final SortedItemCallback host;

    public ReplacementChipClickListener(SortedItemCallback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

	@Override
	public final void onClick(final View v) {
        final SortedItemCallback self = this.host;
        final TextFragment fragment;
        switch (this.kind) {
            case 0:
                fragment = (TextFragment) self.target;
                final int position = fragment.binding.replacementContainer.indexOfChild(v);
                final CharReplacementRule replacement = (CharReplacementRule) fragment.replacements.switch_(position);
                fragment.viewModel.pendingText.setValue(replacement.find);
                fragment.viewModel.pendingLabel.setValue(replacement.replace);
                // Focus comes first, then the keyboard, then selectAll, so typing replaces the
                // whole current text.
                fragment.binding.replacementInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(fragment.binding.replacementInput, InputMethodManager.SHOW_IMPLICIT);
                fragment.binding.replacementInput.selectAll();
                break;
            default:
                Chip chip = (Chip) v;
                fragment = (TextFragment) self.target;
                final int position2 = fragment.binding.replacementContainer.indexOfChild(chip);
                final CharReplacementRule replacement2 = (CharReplacementRule) fragment.replacements.removeItemAt(position2);
                // Saving runs right after removal, so the stored list no longer holds the deleted
                // rule.
                fragment.saveCharReplacements();
                final ActionSelector mySnackbar = PRn.D(fragment.getView(), 2132017638, 0);
                // The removed rule and the bar itself are passed to the ActionClickListener so its
                // action can still reach them.
                mySnackbar.setAction(2132017681, new ActionClickListener(fragment, mySnackbar, replacement2, 9));
                mySnackbar.show();
                break;
        }
    }
}
