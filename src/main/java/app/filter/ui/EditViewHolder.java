/*
 * Binds one row of the rule editor list and keeps the adapter's selectedPosition in step with the
 * row that has focus. A rule is a find text (titleField) and a replace text (descriptionField).
 * Focusing a field selects the row and switches it to editing, with confirm shown and delete and
 * edit hidden. Before that, the row rewrites any other selected item into its slot. Confirm or the
 * IME Done action goes through saveEntry, which writes the text into the NotificationCorrection,
 * removes or keeps it when the find text is empty, and appends a fresh blank entry after a new one
 * is saved. Delete removes the item and offers an undo.
 */
package app.filter.ui;

import app.alarm.ActionClickListener;
import app.dialog.MultiTypeAdapter;
import app.watch.StringDecoder;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import app.ui.ActionSelector;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.cON_2;
import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;
import com.google.android.material.button.MaterialButton;

/**
 * The view holder of the edited item itself.
 */
public final class EditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Holds the item list and selectedPosition (-1 for none), plus an owner whose get() is cast to
     * ItemListFragment.
     */
    public final MultiTypeAdapter adapter;

    public final MaterialButton confirmButton;
    public MaterialButton deleteButton;
    public MaterialButton editButton;

    public cON_2 titleField;
    public final cON_2 descriptionField;

    /**
     * Every field and button routes to this one holder, so each callback branches on the view id
     * or the focus state.
     */
    public EditViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        adapter = multiTypeAdapter;

        titleField = view.findViewById(R.id.rule_editor_find1);
        titleField.setOnFocusChangeListener(this);
        titleField.setOnEditorActionListener(this);
        descriptionField = view.findViewById(R.id.rule_editor_found1);
        descriptionField.setOnFocusChangeListener(this);
        descriptionField.setOnEditorActionListener(this);
        confirmButton = view.findViewById(R.id.rule_editor_confirm1);
        confirmButton.setOnClickListener(this);
        deleteButton = view.findViewById(R.id.rule_editor_delete1);
        deleteButton.setOnClickListener(this);
        editButton = view.findViewById(R.id.rule_editor_edit);
        editButton.setOnClickListener(this);

        view.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A position of -1 means the holder has no adapter position, so focus events are ignored
        // then.
        if (getBindingAdapterPosition() > -1) {
            if (hasFocus) {
                // If focus is gained, see if another entry is selected.
                if (adapter.selectedPosition != -1
                        && adapter.selectedPosition < adapter.getItemCount()) {
                    if (getBindingAdapterPosition() != adapter.selectedPosition) {
                        ((Nul_2) adapter.items).while_(adapter.selectedPosition, ((Nul_2) adapter.items).switch_(adapter.selectedPosition));
                        adapter.refreshItems();
                    }
                }
                // This is checked before selectedPosition is updated below, so it is true only for
                // the first field focused in a row; moving from find to replace in the same row
                // leaves the buttons as they are.
                boolean focusRevoked = adapter.selectedPosition != getBindingAdapterPosition();
                if (focusRevoked) {
                    prN_2.l(titleField);
                    prN_2.l(descriptionField);
                    if (descriptionField.getText().toString().isEmpty()) {
                        descriptionField.setHint(((ItemListFragment) adapter.owner.get()).getString(R.string.notifications_edit_hint));
                    }
                    deleteButton.setVisibility(View.INVISIBLE);
                    editButton.setVisibility(View.INVISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                }
                // Update the selectedPosition in all cases.
                adapter.selectedPosition = getBindingAdapterPosition();

            } else {
                // Clean up the leftover background.
                if (adapter.selectedPosition != getBindingAdapterPosition()
                        && !titleField.isFocused() && !descriptionField.isFocused()) {
                    titleField.setBackground(null);
                    descriptionField.setBackground(null);
                }
            }
        }
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.rule_editor_confirm1) {
            // The activity's current focus may be null, and saveEntry then skips hiding the
            // keyboard.
            saveEntry(((ItemListFragment) adapter.owner.get()).requireActivity().getCurrentFocus());
        } else if (clickedView.getId() == R.id.rule_editor_edit) {
            // Focusing the title also fires onFocusChange, which selects the row and switches its
            // buttons.
            titleField.requestFocus();
            ((InputMethodManager) ((ItemListFragment) adapter.owner.get()).requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(titleField, 0);
            titleField.requestFocus();
        } else if (clickedView.getId() == R.id.rule_editor_delete1) {
            if (getBindingAdapterPosition() > -1) {
                // The item is read before removal so the undo listener, given this holder, the
                // selector, the record and code 4, can restore it.
                NotificationCorrection record = (NotificationCorrection) ((Nul_2) adapter.items).switch_(getBindingAdapterPosition());
                ((Nul_2) adapter.items).removeItemAt(getBindingAdapterPosition());
                adapter.refreshItems();

                // Offer the undo option.
                ActionSelector actionSelector = PRn.D(((ItemListFragment) adapter.owner.get()).getView(), R.string.notification_edit_undo_removed_rule, 0);
                actionSelector.return_(R.string.button_undo, new ActionClickListener(this, actionSelector, record, 4));
                actionSelector.switch_();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done from either field saves; returning true consumes the action, and any other action
        // returns false for default handling.
        if (EditorInfo.IME_ACTION_DONE == actionId && getBindingAdapterPosition() > -1) {
            saveEntry(textView);
            return true;
        }
        return false;
    }

    public void saveEntry(View selector) {
        // Saving goes ahead only when the config flag is on or the items' static_ value is below
        // 2; otherwise the last branch shows a message instead.
        if (((ItemListFragment) adapter.owner.get()).getAdConfig().isBatteryWarnEnabled()
                || ((Nul_2) adapter.items).static_ < 2) {
            // Clearing the selection before clearFocus makes the focus-loss callback see this row
            // as unselected, so it clears the field backgrounds.
            adapter.selectedPosition = -1;

            // Hide the keyboard.
            if (selector != null) {
                ((InputMethodManager) selector.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(selector.getWindowToken(), 0);
                selector.clearFocus();
            }

            int position = getBindingAdapterPosition();
            if (position > -1) {
                NotificationCorrection oldEntry = (NotificationCorrection) ((Nul_2) adapter.items).switch_(position);
                // An id of -1 marks the blank entry that hasn't been saved yet.
                long id = oldEntry.id;
                String inputTitleField = titleField.getText().toString();
                String inputDescriptionField = descriptionField.getText().toString();
                // Example: emptying the find text of a saved rule with id 5 removes it, while
                // doing so on the blank row (id -1) writes it back unchanged.
                if (inputTitleField.isEmpty()) {
                    // An empty title removes an existing entry and keeps the new one empty.
                    if (id != -1L) {
                        ((Nul_2) adapter.items).removeItemAt(position);
                    } else {
                        ((Nul_2) adapter.items).while_(position, oldEntry);
                    }
                } else {
                    // There's some data, so save it.
                    oldEntry.find = inputTitleField;
                    oldEntry.replace = inputDescriptionField;
                    if (id == -1L) {
                        // Moving the id from -1 to 0 means the entry no longer counts as the blank
                        // row on later saves.
                        oldEntry.id = 0L;
                    }
                    ((Nul_2) adapter.items).while_(position, oldEntry);

                    // The new entry (id -1) was saved, so add another empty one.
                    if (id == -1L) {
                        ((Nul_2) adapter.items).class_(new NotificationCorrection("", "", -1L,
                                ((NotificationGroupEntity) ((ItemListFragment) adapter.owner.get()).viewModel.groupLiveData.getValue()).getId()));
                    }
                }
                // A single refresh covers every branch above.
                adapter.refreshItems();
            }
        } else {
            try {
                // The message resource is resolved by name at run time; any failure is swallowed,
                // so nothing is shown in that case.
                int stringId = ((ItemListFragment) adapter.owner.get()).getResources().getIdentifier(
                        StringDecoder.decodeString(2, new byte[]{}),
                        "string",
                        ((ItemListFragment) adapter.owner.get()).getContext().getPackageName());
                PRn.D(((ItemListFragment) adapter.owner.get()).getView(), stringId, 0).switch_();
            } catch (Exception ex) {
            }
        }
    }
}
