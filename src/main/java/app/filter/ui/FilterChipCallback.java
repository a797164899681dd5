/*
 * Mirrors each SortedList change into the chip group as it happens. Inserts build chips at the
 * same index, removals and moves shift the views, and changes rewrite the text. The group's
 * children therefore stay in list order, one chip per word, and every index-based call here
 * depends on that. The group and list are looked up again on each call rather than kept.
 */
package app.filter.ui;

import android.view.View;

import androidx.recyclerview.widget.SortedList;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import hu.selronia.tibowa.R;

/**
 * Keeps a filter page's chip group in step with one of its sorted word lists: kind 0 the words a
 * notification must contain (chips tagged "CONTAINS"), kind 1 the words it must not contain
 * ("NOT_CONTAINS"). Words sort by the fragment's collator; a chip's close icon removes its word.
 */
public final class FilterChipCallback extends SortedList.Callback<String> {
    public final FilterFragment fragment;
    public final int kind;

    public FilterChipCallback(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private ChipGroup group() {
        return this.kind == 0 ? this.fragment.containsChipGroup : this.fragment.notContainsChipGroup;
    }

    private SortedList<String> list() {
        return this.kind == 0 ? this.fragment.containsFilters : this.fragment.notContainsFilters;
    }

    @Override
    public int compare(String first, String second) {
        // Without a collator, plain String order applies, so "B" sorts before "a" because
        // upper-case letters come first.
        return this.fragment.collator != null ? this.fragment.collator.compare(first, second) : first.compareTo(second);
    }

    @Override
    public void onInserted(int position, int count) {
        for (int i = position; i < position + count; i++) {
            Chip chip = new Chip(this.fragment.requireContext());
            chip.setId(R.id.chip);
            chip.setTag(this.kind == 0 ? "CONTAINS" : "NOT_CONTAINS");
            chip.setText(list().get(i));
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(this.fragment);
            // The chip is added at index i so it sits where its word now sits. All chips share one
            // id, so only the tag tells the two groups' chips apart.
            group().addView(chip, i);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        for (int i = 0; i < count; i++) {
            // The same index is removed count times because each removal moves the next chip down
            // into it. For example, position 2 with count 3 removes the chips that were at 2, 3
            // and 4. A missing child is skipped.
            if (group().getChildAt(position) != null) {
                group().removeViewAt(position);
            }
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // The view is taken out before it is added back, since a view cannot have two parents.
        // toPosition then applies to the shortened group.
        View chip = group().getChildAt(fromPosition);
        group().removeViewAt(fromPosition);
        group().addView(chip, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        // Only the text is rewritten; the tag and the close listener set on insertion stay.
        for (int i = position; i < position + count; i++) {
            ((Chip) group().getChildAt(i)).setText(list().get(i));
        }
    }

    @Override
    public boolean areContentsTheSame(String oldItem, String newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(String first, String second) {
        // Both checks compare exact text, so two different words stay separate chips even when the
        // collator ranks them as equal.
        return first.equals(second);
    }
}
