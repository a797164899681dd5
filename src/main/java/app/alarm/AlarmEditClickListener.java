/*
 * Handles a click on the alarm edit screen in one of two ways picked by kind, each forwarding to
 * the owning AlarmEditFragment, so one listener class can serve more than one view.
 */
package app.alarm;

import android.view.View;

import app.dispatch3.ActionDispatcher;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

public final class AlarmEditClickListener implements View.OnClickListener {
    public final int kind;
    public final AlarmEditFragment fragment;

    public AlarmEditClickListener(AlarmEditFragment alarmEditFragment, int kind) {
        this.kind = kind;
        fragment = alarmEditFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.fragment.confirmCloseOrDiscard();
                return;
            default:
                AlarmEditFragment alarmEditFragment = this.fragment;
                // Nothing happens while the alarm LiveData holds no value; otherwise the picker
                // gets the hint text of valueInput and the alarm's current time, with the fragment
                // as the second argument.
                if (alarmEditFragment.viewModel.alarmLive.getValue() != null) {
                    ActionDispatcher.showTimePickerDialog(alarmEditFragment.getParentFragmentManager(), alarmEditFragment, 1, alarmEditFragment.binding.valueInput.getHint().toString(), ((AlarmEntity) alarmEditFragment.viewModel.alarmLive.getValue()).getTime(), false);
                    return;
                }
                return;
        }
    }
}
