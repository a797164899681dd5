/*
 * Binds one alarm card row and turns a click on a view whose id is R.id.MainAlarmIcon into
 * navigation to the alarm edit screen. The click carries the bound view model's id under
 * "alarmEntityId", and any navigation failure goes to the app component's error log.
 */
package app.alarm;

import app.binding.ToggleCardBinding;

import app.di.ServiceLocator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;

public final class AlarmCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Supplies fragmentRef, from which onClick takes the hosting AlarmFragment each time it needs
     * it.
     */
    public final RecordAdapter adapter;

    public final ToggleCardBinding binding;

    public AlarmCardHolder(RecordAdapter adapter, ToggleCardBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Only dayIcon is wired here, and onClick still filters clicks by view id.
        binding.dayIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // getBindingAdapterPosition() returns -1 once the holder is no longer bound to an adapter
        // item, so clicks arriving during removal or rebinding are ignored.
        if (v.getId() == R.id.MainAlarmIcon && getBindingAdapterPosition() > -1 && com.bumptech.glide.prN_2.else_()) {
            RecordAdapter recordAdapter = adapter;
            AlarmFragment fragment = (AlarmFragment) recordAdapter.fragmentRef.get();
            // getClass() throws NullPointerException if the reference yields no fragment, so the
            // later casts and calls never run on null.
            fragment.getClass();
            if (com.bumptech.glide.PRn.F(fragment)) {
                ActionAlarmToAlarmEdit directions = new ActionAlarmToAlarmEdit();
                long id = binding.mViewModel.getId();
                directions.arguments.put("alarmEntityId", id);
                ((AlarmFragment) recordAdapter.fragmentRef.get()).setupExitTransition();
                try {
                    android.support.v4.media.session.PRN_2.package_(((AlarmFragment) recordAdapter.fragmentRef.get()).getView())
                            .navigate(directions);
                } catch (Exception e) {
                    // Navigation exceptions are logged and not rethrown, so the click handler does
                    // not propagate them.
                    ServiceLocator.getAppComponent().logError("AlarmFragment.card.onClick()", e);
                }
            }
        }
    }
}
