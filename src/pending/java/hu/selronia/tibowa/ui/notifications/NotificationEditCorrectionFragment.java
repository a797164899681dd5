/*
 * Shows a notification group's text corrections (find and replace pairs) as an editable list and
 * writes each change back to a view model shared with the parent fragment. The fragment builds a
 * CorrectionAdapter whose sorted list holds the stored corrections plus one trailing blank row
 * with id -1 for adding a new entry. Row holders handle focus, the keyboard Done action and the
 * done, add and delete buttons, then call saveCorrections to copy every real row back into
 * viewModel.corrections. Each change to viewModel.settings rebuilds the list, and the enabled
 * state of every row follows the settings' monitoring and correction flags.
 */
package hu.selronia.tibowa.ui.notifications;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.text.Collator;

import unnamed.DividerDecoration;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.NotificationCorrection;
import unnamed.NotificationEditCorrectionBinding;
import unnamed.NotificationEditText;
import unnamed.NotificationSettings;
import unnamed.NotificationViewModel;
import unnamed.SortedItemList;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.ViewUtils;

public final class NotificationEditCorrectionFragment extends BaseFragmentAbstract implements View.OnClickListener {
    /**
     * Created in onViewCreated and released in onDestroy, so it is null before the view exists and
     * after destruction.
     */
    public CorrectionAdapter adapter;
    public NotificationEditCorrectionBinding binding;
    public RecyclerView correctionRecycler;
    /**
     * Scoped to the parent fragment in onCreateView, so the settings and corrections it holds are
     * the same instances the parent and its other children see.
     */
    public NotificationViewModel viewModel;

    public static class CorrectionAdapter extends RecyclerView.Adapter {
        /**
         * Locale-aware comparer for ordering find and replace texts.
         */
        public Collator collator;
        /**
         * Working copy of the rows shown, kept sorted by the comparator below; it holds stored
         * corrections plus the add row, while the view model holds only the stored ones.
         */
        public SortedItemList<NotificationCorrection> correctionList;
        /**
         * Held weakly so the adapter does not keep a destroyed fragment alive; onDestroy sets it
         * to null.
         */
        public WeakReference<NotificationEditCorrectionFragment> fragmentRef;
        /**
         * Adapter position of the row being edited, or -1 when none is; onFocusChange sets it and
         * commitEdit resets it.
         */
        public int selectedPosition;

        public CorrectionAdapter(NotificationEditCorrectionFragment fragment) {
            this.collator = Collator.getInstance();
            this.selectedPosition = -1;
            this.correctionList = new SortedItemList<>(NotificationCorrection.class, new SortedItemList.Callback() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Rows with a non-empty find come first, ordered by find and then replace;
                    // rows with an empty find come last, and among those, rows with a replace text
                    // precede rows without one. For example "cat" against the blank add row ("" /
                    // "") returns -1, so the add row stays at the bottom.
                    NotificationCorrection first = (NotificationCorrection) o1;
                    NotificationCorrection second = (NotificationCorrection) o2;
                    if (first.find.isEmpty() && second.find.isEmpty()) {
                        if (!first.replace.isEmpty() || second.replace.isEmpty()) {
                            if (!first.replace.isEmpty() && second.replace.isEmpty()) {
                                return -1;
                            }
                            return CorrectionAdapter.this.collator.compare(first.replace, second.replace);
                        }
                    } else if (!first.find.isEmpty() || second.find.isEmpty()) {
                        if (!first.find.isEmpty() && second.find.isEmpty()) {
                            return -1;
                        }
                        int compareResult = CorrectionAdapter.this.collator.compare(first.find, second.find);
                        if (compareResult == 0) {
                            return CorrectionAdapter.this.collator.compare(first.replace, second.replace);
                        }
                        return compareResult;
                    }
                    // Reached only when the first row's text is empty and the second's is not,
                    // which places the first row after the second.
                    return 1;
                }

                @Override
                public void onInserted(int position, int count) {
                    // The list callbacks forward each structural change to the matching
                    // RecyclerView notification so that rows animate instead of the whole list
                    // rebinding.
                    CorrectionAdapter.this.notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    CorrectionAdapter.this.notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    CorrectionAdapter.this.notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public boolean areContentsTheSame(Object o1, Object o2) {
                    NotificationCorrection oldItem = (NotificationCorrection) o1;
                    NotificationCorrection newItem = (NotificationCorrection) o2;
                    // Compares id, settings id, find and replace. replace is compared null-safely,
                    // so two rows that both lack a replace count as equal.
                    return oldItem.id == newItem.id && oldItem.settingsId == newItem.settingsId && oldItem.find.equals(newItem.find) && ((oldItem.replace == null && newItem.replace == null) || (oldItem.replace != null && oldItem.replace.equals(newItem.replace)));
                }

                @Override
                public boolean areItemsTheSame(Object item1, Object item2) {
                    // Identity comparison: a row edited in place in commitEdit is still the same
                    // item, so updateItemAt re-sorts and rebinds it instead of treating it as a
                    // new row.
                    return (NotificationCorrection) item1 == (NotificationCorrection) item2;
                }

                @Override
                public void onChanged(int position, int count) {
                    CorrectionAdapter.this.notifyItemRangeChanged(position, count, null);
                }
            });
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public int getItemCount() {
            return this.correctionList != null ? this.correctionList.size : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CorrectionViewHolder holder = (CorrectionViewHolder) viewHolder;
            boolean isEnabled = false;
            NotificationSettings settings = this.fragmentRef.get().viewModel.settings.getValue();
            // Fields and buttons accept input only when the settings have both monitoring and
            // correction switched on.
            if (settings.isMonitoring() && settings.isCorrection()) {
                isEnabled = true;
            }
            holder.findText.setEnabled(isEnabled);
            // Removing the background makes a row look like plain text until it gains focus, when
            // onFocusChange applies the edit background.
            holder.findText.setBackground(null);
            holder.replaceText.setEnabled(isEnabled);
            holder.replaceText.setBackground(null);
            holder.addButton.setEnabled(isEnabled);
            holder.deleteButton.setEnabled(isEnabled);
            NotificationCorrection correction = this.correctionList.get(position);
            holder.findText.setText(correction.find);
            holder.replaceText.setText(correction.replace);
            // An id of -1 marks the empty row used for adding a new correction.
            if (correction.id == -1) {
                // 4 and 0 are View.INVISIBLE and View.VISIBLE. INVISIBLE keeps the button's space,
                // so row layout does not shift between states.
                holder.doneButton.setVisibility(4);
                holder.deleteButton.setVisibility(4);
                holder.addButton.setVisibility(0);
                // The add row shows only the add button and keeps a "replace" hint in its empty
                // replace field.
                if (holder.replaceText.getHint() == null) {
                    holder.replaceText.setHint(this.fragmentRef.get().getString(StringResources.notification_group_correction_replace));
                    return;
                }
                return;
            }
            // A stored correction with an empty replace shows no hint, so it does not read like an
            // unfilled add row.
            if (holder.replaceText.getText().toString().isEmpty()) {
                holder.replaceText.setHint(null);
            }
            holder.addButton.setVisibility(4);
            holder.doneButton.setVisibility(4);
            holder.deleteButton.setVisibility(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CorrectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.row_notification_correction, parent, false));
        }

        /**
         * Rebuilds the view model's list from scratch: it empties it, then copies every row except
         * the add row (id -1) in the current sorted order.
         */
        public void saveCorrections() {
            int i;
            if (this.fragmentRef.get().viewModel.corrections.getValue() != null) {
                this.fragmentRef.get().viewModel.corrections.getValue().clear();
            }
            // Each row object is added as it is, so the view model and the adapter share the same
            // NotificationCorrection instances.
            for (i = 0; i < this.correctionList.size; i++) {
                NotificationCorrection correction = this.correctionList.get(i);
                if (correction.id != -1) {
                    this.fragmentRef.get().viewModel.corrections.getValue().add(correction);
                }
            }
        }

        public class CorrectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
            public MaterialButton addButton;
            public MaterialButton deleteButton;
            public MaterialButton doneButton;
            public NotificationEditText findText;
            public NotificationEditText replaceText;

            /**
             * The holder listens on both text fields, on all three buttons and on the row itself;
             * a tap on the row itself matches none of the button ids in onClick and does nothing.
             */
            public CorrectionViewHolder(View itemView) {
                super(itemView);
                this.findText = (NotificationEditText) itemView.findViewById(IdResources.notification_edit_correction_find);
                this.findText.setOnFocusChangeListener(this);
                this.findText.setOnEditorActionListener(this);
                this.replaceText = (NotificationEditText) itemView.findViewById(IdResources.notification_edit_correction_replace);
                this.replaceText.setOnFocusChangeListener(this);
                this.replaceText.setOnEditorActionListener(this);
                this.doneButton = (MaterialButton) itemView.findViewById(IdResources.notification_edit_correction_button_done);
                this.doneButton.setOnClickListener(this);
                this.deleteButton = (MaterialButton) itemView.findViewById(IdResources.notification_edit_correction_button_delete);
                this.deleteButton.setOnClickListener(this);
                this.addButton = (MaterialButton) itemView.findViewById(IdResources.notification_edit_correction_button_add);
                this.addButton.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == IdResources.notification_edit_correction_button_done) {
                    // Commits the field that currently has focus in the activity, which commitEdit
                    // uses to hide the keyboard.
                    commitEdit(CorrectionAdapter.this.fragmentRef.get().requireActivity().getCurrentFocus());
                } else if (id == IdResources.notification_edit_correction_button_add) {
                    // Focus is requested before and after showing the soft input so that the
                    // keyboard opens for the find field and the field keeps focus afterwards.
                    this.findText.requestFocus();
                    ((InputMethodManager) CorrectionAdapter.this.fragmentRef.get().requireActivity().getSystemService("input_method")).showSoftInput(this.findText, 0);
                    this.findText.requestFocus();
                } else if (id == IdResources.notification_edit_correction_button_delete && getAdapterPosition() > -1) {
                    // The removed instance is captured so that undo can insert the same object
                    // again. Duration 0 is Snackbar.LENGTH_LONG.
                    final NotificationCorrection removed = CorrectionAdapter.this.correctionList.get(getAdapterPosition());
                    CorrectionAdapter.this.correctionList.removeItemAt(getAdapterPosition());
                    CorrectionAdapter.this.saveCorrections();
                    final Snackbar snackbar = Snackbar.make(CorrectionAdapter.this.fragmentRef.get().getView(), StringResources.message_deleted, 0);
                    snackbar.setAction(StringResources.message_undo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            snackbar.dismiss();
                            if (CorrectionAdapter.this.fragmentRef == null || CorrectionAdapter.this.correctionList == null) {
                                return;
                            }
                            // Adding the row back lets the comparator place it, so it may not
                            // return to its old index; indexOf finds the new one.
                            CorrectionAdapter.this.correctionList.add(removed);
                            CorrectionAdapter.this.saveCorrections();
                            CorrectionAdapter.this.fragmentRef.get().correctionRecycler.k0(CorrectionAdapter.this.correctionList.indexOf(removed));
                        }
                    });
                    snackbar.show();
                }
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action is handled; any other action returns false so
                // the system's default handling still applies.
                if (EditorInfo.IME_ACTION_DONE != actionId || getAdapterPosition() <= -1) {
                    return false;
                }
                commitEdit(v);
                return true;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getAdapterPosition() > -1) {
                    if (hasFocus) {
                        // When focus moves to another row, the previously edited row is updated
                        // with itself, which re-sorts and rebinds it (dropping its edit styling);
                        // then the corrections are saved. The size check guards against a stale
                        // position after a deletion.
                        if (CorrectionAdapter.this.selectedPosition != -1 && CorrectionAdapter.this.selectedPosition < CorrectionAdapter.this.getItemCount() && getAdapterPosition() != CorrectionAdapter.this.selectedPosition) {
                            CorrectionAdapter.this.correctionList.updateItemAt(CorrectionAdapter.this.selectedPosition, CorrectionAdapter.this.correctionList.get(CorrectionAdapter.this.selectedPosition));
                            CorrectionAdapter.this.saveCorrections();
                        }
                        // Edit styling is applied only on entering a row, so moving focus between
                        // the two fields of the same row leaves the buttons alone.
                        if (CorrectionAdapter.this.selectedPosition != getAdapterPosition()) {
                            ViewUtils.applyEditBackground(this.findText);
                            ViewUtils.applyEditBackground(this.replaceText);
                            if (this.replaceText.getText().toString().isEmpty()) {
                                this.replaceText.setHint(CorrectionAdapter.this.fragmentRef.get().getString(StringResources.notification_group_correction_replace));
                            }
                            this.deleteButton.setVisibility(4);
                            this.addButton.setVisibility(4);
                            this.doneButton.setVisibility(0);
                        }
                        CorrectionAdapter.this.selectedPosition = getAdapterPosition();
                    } else if (CorrectionAdapter.this.selectedPosition != getAdapterPosition() && !this.findText.isFocused() && !this.replaceText.isFocused()) {
                        this.findText.setBackground(null);
                        this.replaceText.setBackground(null);
                    }
                }
            }

            /**
             * Saving is allowed on the premium plan, or while the list has fewer than two rows.
             * For example, a list holding only the add row (size 1) may save its first correction,
             * but once one correction exists (size 2) a non-premium user gets the notice message
             * instead.
             */
            public final void commitEdit(View currentFocusedView) {
                if (CorrectionAdapter.this.fragmentRef.get().getBilling().isPremium() || CorrectionAdapter.this.correctionList.size < 2) {
                    // Selection, keyboard and focus are cleared before reading the position, so no
                    // row is left in edit mode whichever branch follows.
                    CorrectionAdapter.this.selectedPosition = -1;
                    if (currentFocusedView != null) {
                        ((InputMethodManager) currentFocusedView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                        currentFocusedView.clearFocus();
                    }
                    int selectedPosition = getAdapterPosition();
                    if (selectedPosition > -1) {
                        NotificationCorrection selected = CorrectionAdapter.this.correctionList.get(selectedPosition);
                        long id = selected.id;
                        String find = this.findText.getText().toString();
                        String replace = this.replaceText.getText().toString();
                        // Clearing the find text of a stored correction deletes it; on the add row
                        // the row is only updated, so it is rebound blank.
                        if (find.isEmpty()) {
                            if (id != -1) {
                                CorrectionAdapter.this.correctionList.removeItemAt(selectedPosition);
                            } else {
                                CorrectionAdapter.this.correctionList.updateItemAt(selectedPosition, selected);
                            }
                        } else {
                            selected.find = find;
                            selected.replace = replace;
                            // The add row becomes a real correction by taking id 0, and a fresh
                            // blank add row is appended in its place, so exactly one add row stays
                            // at the bottom.
                            if (id == -1) {
                                selected.id = 0;
                            }
                            CorrectionAdapter.this.correctionList.updateItemAt(selectedPosition, selected);
                            if (id == -1) {
                                SortedItemList<NotificationCorrection> correctionList = CorrectionAdapter.this.correctionList;
                                NotificationCorrection addRow = new NotificationCorrection(-1L, CorrectionAdapter.this.fragmentRef.get().viewModel.settings.getValue().getId(), "", "");
                                correctionList.throwIfInMutationOperation();
                                correctionList.addItem(addRow, true);
                            }
                        }
                        // Every successful commit, including a deletion, is written back to the
                        // view model.
                        CorrectionAdapter.this.saveCorrections();
                        return;
                    }
                    return;
                }
                Snackbar.make(CorrectionAdapter.this.fragmentRef.get().getView(), StringResources.message_notification_free_text, 0).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires a parent fragment; the view model comes from the parent's store so that edits
        // here are visible to the parent.
        this.viewModel = new ViewModelProvider(getParentFragment()).get(NotificationViewModel.class);
        this.binding = NotificationEditCorrectionBinding.inflate(inflater, container, false);
        // Ties data binding to the view lifecycle so that bound LiveData stops updating once the
        // view is destroyed.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    /**
     * Breaks the references between the adapter, the fragment and the attached row holders, and
     * unregisters the listeners of each child currently attached to the recycler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.fragmentRef = null;
            this.adapter.correctionList.clear();
            this.adapter.correctionList = null;
            this.adapter.collator = null;
            this.adapter = null;
        }
        if (this.correctionRecycler != null) {
            int childCount = this.correctionRecycler.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CorrectionAdapter.CorrectionViewHolder holder = (CorrectionAdapter.CorrectionViewHolder) this.correctionRecycler.getChildViewHolder(this.correctionRecycler.getChildAt(i));
                holder.itemView.setOnClickListener(null);
                holder.findText.setOnFocusChangeListener(null);
                holder.findText.setOnEditorActionListener(null);
                holder.findText = null;
                holder.addButton.setOnClickListener(null);
                holder.addButton = null;
                holder.deleteButton.setOnClickListener(null);
                holder.deleteButton = null;
            }
            this.correctionRecycler = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState, false, false);
        // Every change to the settings rebuilds the whole list, including the add row, from the
        // view model's stored corrections.
        this.viewModel.settings.observe(getViewLifecycleOwner(), settings -> refreshCorrections(true));
        // The title is extended to "title (regex hint)" and only the appended part gets the
        // caption style. For a title of length 11, the span covers index 11 to the end. Flag 34 is
        // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        String captionText = this.binding.correctionTitle.getText() + " (" + getString(StringResources.notification_regex_hint) + ")";
        SpannableString spannableString = new SpannableString(captionText);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), StyleResources.TextAppearance_MaterialComponents_Caption), this.binding.correctionTitle.getText().length(), captionText.length(), 34);
        this.binding.correctionTitle.setText(spannableString);
        this.correctionRecycler = (RecyclerView) getView().findViewById(IdResources.notification_group_correction_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.D0(true);
        this.correctionRecycler.setLayoutManager(linearLayoutManager);
        // Keeps up to 14 off-screen rows bound so that scrolling does not rebind them.
        this.correctionRecycler.setItemViewCacheSize(14);
        this.correctionRecycler.setItemAnimator(new DefaultItemAnimator());
        this.correctionRecycler.addItemDecoration(new DividerDecoration(this.correctionRecycler.getContext(), linearLayoutManager.getOrientation()));
        // The adapter is created after the observer is registered. Its list therefore exists
        // before refreshCorrections, which reads adapter.correctionList, runs for the first time.
        this.adapter = new CorrectionAdapter(this);
        this.correctionRecycler.setAdapter(this.adapter);
        this.binding.notificationGroupCorrection.setOnClickListener(this);
    }

    @Override
    public boolean isMenuVisible() {
        return false;
    }

    @Override
    public boolean isSearchVisible() {
        return false;
    }

    @Override
    public boolean isAdVisible() {
        return false;
    }

    @Override
    public boolean isFabVisible() {
        return false;
    }

    /**
     * With true, the rows are rebuilt inside one batch: clear, add the stored corrections, append
     * a blank add row carrying the settings id. With false, only the monitoring and correction
     * flags are pushed to the binding and every row is rebound, so that onBindViewHolder reapplies
     * the enabled state.
     */
    public void refreshCorrections(boolean showAddButton) {
        NotificationSettings settings = this.viewModel.settings.getValue();
        this.binding.setMonitoring(settings.isMonitoring());
        this.binding.setCorrection(settings.isCorrection());
        if (showAddButton) {
            this.adapter.correctionList.beginBatchedUpdates();
            this.adapter.correctionList.clear();
            if (!(this.adapter.fragmentRef.get().viewModel.corrections.getValue() == null || this.adapter.fragmentRef.get().viewModel.corrections.getValue().isEmpty())) {
                this.adapter.correctionList.addAll(this.adapter.fragmentRef.get().viewModel.corrections.getValue());
            }
            SortedItemList<NotificationCorrection> correctionList = this.adapter.correctionList;
            NotificationCorrection addRow = new NotificationCorrection(-1L, this.adapter.fragmentRef.get().viewModel.settings.getValue().getId(), "", "");
            correctionList.throwIfInMutationOperation();
            correctionList.addItem(addRow, true);
            // Ending the batch delivers the collected changes to the adapter callbacks at once
            // instead of one notification per row.
            this.adapter.correctionList.endBatchedUpdates();
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A click on the correction group container refreshes only the enabled state and leaves
        // the list's content alone.
        if (v.getId() == IdResources.notification_group_correction) {
            refreshCorrections(false);
        }
    }
}
