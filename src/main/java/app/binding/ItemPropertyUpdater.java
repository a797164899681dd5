/*
 * Copies a widget's current value back into the AlarmEntity of the edit form's view model when
 * onChange fires. With kind 0 it copies the emailInput text, read through
 * BindingAdapters.getTextString, into the entity's name. Any other kind copies the checked state
 * of enabledSwitch into the entity's enabled flag.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.db.AlarmEntity;

public final class ItemPropertyUpdater implements InverseBindingListener {
    public final int kind;
    public final AbstractEditFormBinding target;


    public ItemPropertyUpdater(AbstractEditFormBinding binding, int kind) {
        this.kind = kind;
        this.target = binding;
    }

    @Override
    public final void onChange() {
        final String result;

        switch (kind) {
            case 0: {
                var item = target;
                result = BindingAdapters.getTextString(item.emailInput);
                var vm = item.viewModel;
                // A null at any step (view model, its alarmLive, or the LiveData value) ends the
                // update silently. The widget value has already been read by then and is dropped.
                if (vm == null) {
                    break;
                }
                var live = vm.alarmLive;
                if (live == null) {
                    break;
                }
                var value = (AlarmEntity) live.getValue();
                if (value == null) {
                    break;
                }
                value.setName(result);
                break;
            }
            default: {
                var item = target;
                final var value = item.enabledSwitch.isChecked();
                var vm = item.viewModel;
                if (vm == null) {
                    break;
                }
                var live = vm.alarmLive;
                if (live == null) {
                    break;
                }
                var alarmEntity = (AlarmEntity) live.getValue();
                if (alarmEntity == null) {
                    break;
                }
                alarmEntity.setEnabled(value);
                break;
            }

        }
    }
}
