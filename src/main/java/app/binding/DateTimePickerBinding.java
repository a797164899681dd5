/*
 * Binds five nullable Long start dates from an ExportViewModel into five text inputs, showing each
 * in the device's date format, or as empty text when it is null. Each of the five LiveData sources
 * has a local id from 0 to 4 that is used with import_ and throws_. throws_ routes a change to a
 * handler that sets that source's dirty bit (0x1, 0x2, 0x4, 0x8 or 0x10). catch_ takes and clears
 * dirtyFlags under the lock, re-reads only the sources whose mask matches and writes only those
 * inputs. return_ sets bit 0x80, which is in every mask, so the next catch_ refreshes all five.
 */
package app.binding;

import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import app.export.ExportViewModel;

public final class DateTimePickerBinding extends InputFormBinding  {

/**
 * Maps view ids to slots 6 to 25 of the 26-slot array that switch_ fills; slots 0 to 5 have no
 * entry here.
 */
public static final SparseIntArray viewIdToIndex;
static {
viewIdToIndex = new SparseIntArray();
viewIdToIndex.put(2131362373, 6);
viewIdToIndex.put(2131362376, 7);
viewIdToIndex.put(2131362375, 8);
viewIdToIndex.put(2131362372, 9);
viewIdToIndex.put(2131362388, 10);
viewIdToIndex.put(2131362391, 11);
viewIdToIndex.put(2131362390, 12);
viewIdToIndex.put(2131362387, 13);
viewIdToIndex.put(2131362383, 14);
viewIdToIndex.put(2131362386, 15);
viewIdToIndex.put(2131362385, 16);
viewIdToIndex.put(2131362382, 17);
viewIdToIndex.put(2131362378, 18);
viewIdToIndex.put(2131362381, 19);
viewIdToIndex.put(2131362380, 20);
viewIdToIndex.put(2131362377, 21);
viewIdToIndex.put(2131362393, 22);
viewIdToIndex.put(2131362396, 23);
viewIdToIndex.put(2131362395, 24);
viewIdToIndex.put(2131362392, 25);
}
/**
 * Bits 0x1 to 0x10 mark the five sources as changed, and 0x40 and 0x80 are part of every source
 * mask. catch_ also adds a has-value or no-value bit for each source, for example 0x800 or 0x400
 * for the first date.
 */
public long dirtyFlags;


    /**
     * Made from the inflated fragment_export_data: its views carry the tags binding_1 to binding_11
     * in the base's order (button, date field, ..., the blood-oxygen card at 4). The id table's
     * slots (6 to 25) find nothing in that layout and stay unused.
     */
    public DateTimePickerBinding(View root) {
        // 26 is the highest slot in viewIdToIndex, 25, plus one.
        this(root, androidx.databinding.AUX_2.switch_(root, 26, null, viewIdToIndex));
    }

    private DateTimePickerBinding(View root, Object[] bindings) {
        // Hands slots 1 to 11 to the base in order, alternating buttons and text inputs, with the
        // card at slot 4.
        this(null, root, (MaterialButton) bindings[1], (TextInputEditText) bindings[2],
                (MaterialButton) bindings[3], (MaterialCardView) bindings[4], (TextInputEditText) bindings[5],
                (MaterialButton) bindings[6], (TextInputEditText) bindings[7], (MaterialButton) bindings[8],
                (TextInputEditText) bindings[9], (MaterialButton) bindings[10], (TextInputEditText) bindings[11]);
        this.dirtyFlags = -1L;
        // Slot 0 is included, so the tag is cleared on every view present in slots 0 to 11; the
        // instanceof check also skips null slots.
        for (int i = 0; i <= 11; i++) {
            if (bindings[i] instanceof View) {
                ((View) bindings[i]).setTag(null);
            }
        }
        while_(root);
        // Sets the full-refresh bit, so the first catch_ fills all five inputs.
        return_();
    }

    public DateTimePickerBinding(final Object bindingComponent,
                              final View root,
                              final MaterialButton firstDateButton,
final TextInputEditText firstDateInput,
final MaterialButton secondDateButton,
final MaterialCardView card,
final TextInputEditText secondDateInput,
final MaterialButton thirdDateButton,
final TextInputEditText thirdDateInput,
final MaterialButton fourthDateButton,
final TextInputEditText fourthDateInput,
final MaterialButton fifthDateButton,
final TextInputEditText fifthDateInput
) {
        super(bindingComponent, root, firstDateButton, firstDateInput, secondDateButton, card, secondDateInput, thirdDateButton, thirdDateInput, fourthDateButton, fourthDateInput, fifthDateButton, fifthDateInput);
}

    /**
     * Called by throws_ for local id 3, the oxygenStartLive source. Only fieldId 0 sets bit 0x8;
     * any other id is reported as unhandled.
     */
    public final boolean onChangeFourthDate(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        // Snapshot and clear under the lock, so a change reported during this pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ExportViewModel viewModel = this.callbacks;
        Long fifthDate;
        boolean hasFifthDate;
        Long firstDate;
        boolean hasFirstDate;
        Long secondDate;
        boolean hasSecondDate;
        Long fourthDate;
        boolean hasFourthDate;
        Long thirdDate;
        boolean hasThirdDate;
        // 0xdf is the union of the five source masks. When no bit matches, every date stays null,
        // every flag stays false and no input is written.
        if ((dirtyFlags & 0xdfL) != 0L) {
            // Each source mask is that source's change bit plus 0x40 and 0x80; for the fifth date,
            // 0xc1 = 0x80 | 0x40 | 0x1.
            if ((dirtyFlags & 0xc1L) != 0L) {
                // With no view model the source is null, so the value is null and the input later
                // gets empty text.
                androidx.lifecycle.LiveData<Long> fifthDateData = viewModel != null ? viewModel.workoutStart : null;
                // Registers the source under local id 0, the id that throws_ routes to
                // onChangeFifthDate.
                import_(0, fifthDateData);
                fifthDate = fifthDateData != null ? fifthDateData.getValue() : null;
                hasFifthDate = fifthDate != null;
                // Records whether a value exists: 0x8000 selects the formatted date and 0x4000 the
                // empty-text case.
                dirtyFlags |= hasFifthDate ? 0x8000L : 0x4000L;
            } else {
                fifthDate = null;
                hasFifthDate = false;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                androidx.lifecycle.LiveData<Long> firstDateData = viewModel != null ? viewModel.activityStartLive : null;
                import_(1, firstDateData);
                firstDate = firstDateData != null ? firstDateData.getValue() : null;
                hasFirstDate = firstDate != null;
                dirtyFlags |= hasFirstDate ? 0x800L : 0x400L;
            } else {
                firstDate = null;
                hasFirstDate = false;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                androidx.lifecycle.LiveData<Long> secondDateData = viewModel != null ? viewModel.sleepStartLive : null;
                import_(2, secondDateData);
                secondDate = secondDateData != null ? secondDateData.getValue() : null;
                hasSecondDate = secondDate != null;
                dirtyFlags |= hasSecondDate ? 0x2000L : 0x1000L;
            } else {
                secondDate = null;
                hasSecondDate = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                androidx.lifecycle.LiveData<Long> fourthDateData = viewModel != null ? viewModel.oxygenStartLive : null;
                import_(3, fourthDateData);
                fourthDate = fourthDateData != null ? fourthDateData.getValue() : null;
                hasFourthDate = fourthDate != null;
                dirtyFlags |= hasFourthDate ? 0x200L : 0x100L;
            } else {
                fourthDate = null;
                hasFourthDate = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                androidx.lifecycle.LiveData<Long> thirdDateData = viewModel != null ? viewModel.pulseStartLive : null;
                import_(4, thirdDateData);
                thirdDate = thirdDateData != null ? thirdDateData.getValue() : null;
                hasThirdDate = thirdDate != null;
                dirtyFlags |= hasThirdDate ? 0x20000L : 0x10000L;
            } else {
                thirdDate = null;
                hasThirdDate = false;
            }
        } else {
            thirdDate = null;
            fifthDate = null;
            hasFifthDate = false;
            firstDate = null;
            secondDate = null;
            hasSecondDate = false;
            fourthDate = null;
            hasFourthDate = false;
            hasThirdDate = false;
            hasFirstDate = false;
        }
        // Dates are shown in the device's date format
        String secondDateText = (dirtyFlags & 0x2000L) != 0L ? DateFormat.getDateFormat(for_.getContext()).format(secondDate) : null;
        // Formatting runs only when the has-value bit is set, so a null Long is never passed to
        // format; java.text.DateFormat reads a Number as milliseconds since the epoch.
        String thirdDateText = (dirtyFlags & 0x20000L) != 0L ? DateFormat.getDateFormat(for_.getContext()).format(thirdDate) : null;
        String fourthDateText = (dirtyFlags & 0x200L) != 0L ? DateFormat.getDateFormat(for_.getContext()).format(fourthDate) : null;
        String fifthDateText = (dirtyFlags & 0x8000L) != 0L ? DateFormat.getDateFormat(for_.getContext()).format(fifthDate) : null;
        String firstDateText = (dirtyFlags & 0x800L) != 0L ? DateFormat.getDateFormat(for_.getContext()).format(firstDate) : null;
        // Worked case: if only onChangeFourthDate ran, dirtyFlags is 0x8, so only this mask is
        // nonzero. A null oxygenStartLive value leaves 0x200 unset, so the amount input gets empty
        // text and the other four inputs are not written.
        long fourthDateFlags = dirtyFlags & 0xc8L;
        if (fourthDateFlags != 0L) {
            if (!hasFourthDate) {
                fourthDateText = "";
            }
        } else {
            // A source that did not change gets null text, and its setText call below is skipped.
            fourthDateText = null;
        }
        long firstDateFlags = dirtyFlags & 0xc2L;
        if (firstDateFlags != 0L) {
            if (!hasFirstDate) {
                firstDateText = "";
            }
        } else {
            firstDateText = null;
        }
        long secondDateFlags = dirtyFlags & 0xc4L;
        if (secondDateFlags != 0L) {
            if (!hasSecondDate) {
                secondDateText = "";
            }
        } else {
            secondDateText = null;
        }
        long fifthDateFlags = dirtyFlags & 0xc1L;
        if (fifthDateFlags != 0L) {
            if (!hasFifthDate) {
                fifthDateText = "";
            }
        } else {
            fifthDateText = null;
        }
        long thirdDateFlags = dirtyFlags & 0xd0L;
        if (thirdDateFlags != 0L) {
            if (!hasThirdDate) {
                thirdDateText = "";
            }
        } else {
            thirdDateText = null;
        }
        // Each input is written only when its source mask matched, so inputs whose source did not
        // change keep their current text.
        if (firstDateFlags != 0L) {
            app.adapters.BindingAdapters.setText(nameInput, firstDateText);
        }
        if (secondDateFlags != 0L) {
            app.adapters.BindingAdapters.setText(valueInput, secondDateText);
        }
        if (thirdDateFlags != 0L) {
            app.adapters.BindingAdapters.setText(noteInput, thirdDateText);
        }
        if (fourthDateFlags != 0L) {
            app.adapters.BindingAdapters.setText(amountInput, fourthDateText);
        }
        if (fifthDateFlags != 0L) {
            app.adapters.BindingAdapters.setText(descriptionInput, fifthDateText);
        }
    }

    /**
     * Local id 0, workoutStart: fieldId 0 sets bit 0x1.
     */
    public final boolean onChangeFifthDate(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean native_() {
        // True while any bit is still set, including 0x80 left by return_.
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }

    /**
     * Local id 1, activityStartLive: sets bit 0x2.
     */
    public final boolean onChangeFirstDate(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSecondDate(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized(this) {
            // 0x80 is in every source mask, so the next catch_ re-reads and rewrites all five
            // inputs.
            dirtyFlags = 0x80L;
        }

extends_();
}

    @Override
    public final boolean throws_(final int localFieldId,
                                  final int fieldId,
                                  final Object object) {
        // Routes a change from local id 0 to 4 to that source's dirty bit; an unknown id, or a
        // fieldId other than 0, returns false and sets nothing.
        switch (localFieldId) {
            case 0:
                return onChangeFifthDate(fieldId);
            case 1:
                return onChangeFirstDate(fieldId);
            case 2:
                return onChangeSecondDate(fieldId);
            case 3:
                return onChangeFourthDate(fieldId);
            // pulseStartLive has no named handler, so its bit 0x10 is set here directly.
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    }
