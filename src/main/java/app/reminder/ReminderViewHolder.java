/*
 * Holds one reminder card in the list and opens the edit screen when it is tapped. The click puts
 * the bound reminder's id into an ActionReminderToReminderEdit and navigates from the
 * ReminderFragment reached through the adapter's fragmentRef.
 */
package app.reminder;

import app.binding.WeekdayPickerBinding;

import app.alarm.RecordAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

public final class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RecordAdapter fragmentRef;
    public final WeekdayPickerBinding binding;

    public ReminderViewHolder(RecordAdapter fragment, WeekdayPickerBinding binding) {
        super(binding.getRoot());
        this.fragmentRef = fragment;
        this.binding = binding;
        binding.topBarrier.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getBindingAdapterPosition returns -1 (NO_POSITION) while the item is being removed or
        // not yet laid out, so such taps are ignored.
        if (view.getId() == R.id.card && getBindingAdapterPosition() > -1 && com.bumptech.glide.prN_2.else_()) {
            RecordAdapter fragment = this.fragmentRef;
            if (com.bumptech.glide.PRn.F(((ReminderFragment) fragment.fragmentRef.get()))) {
                ActionReminderToReminderEdit action = new ActionReminderToReminderEdit();
                // The id comes from the reminder bound to this card, not from a position looked up
                // later, so it matches the card that was tapped.
                long reminderId = this.binding.mReminder.getId();
                action.arguments.put("reminderEntityId", reminderId);

                ((ReminderFragment) fragment.fragmentRef.get()).setupExitTransition();
                android.support.v4.media.session.PRN_2
                        .package_(((ReminderFragment) fragment.fragmentRef.get()).getView())
                        .navigate(action);
            }
        }
    }
}
