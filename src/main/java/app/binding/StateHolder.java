/*
 * Carries a two-way binding change from one view back to the view model. Each instance holds the
 * binding that owns the views and a selector fixed at construction. onChange uses the selector to
 * pick which view to read and which LiveData on the binding's touchViewModel gets the value. One
 * instance serves one two-way bound view.
 */
package app.binding;

public final class StateHolder implements androidx.databinding.InverseBindingListener {

    public final TouchSettingsBinding owner;
    /**
     * Chooses the view and LiveData pair: 0 is primaryButton, 1 is toggleGroup, 2 is enableSwitch
     * and 3 is startButton. Any other value, negative or larger, falls to the notifySwitch case.
     */
    public final int selector;

    public StateHolder(TouchSettingsBinding owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    // Two-way binding: copies the changed view state into the matching view model LiveData
    @Override
    public final void onChange() {
        ProfileFormBinding owner = this.owner;
        ProfileFormBinding target;
        app.touch.TouchSettingsViewModel vm;
        androidx.lifecycle.MutableLiveData liveData = null;

        // Every branch reads the view before looking up the LiveData, so the view is read even
        // when no view model will receive the value.
        switch (selector) {

            case 0: {
                target = owner;
                boolean value = target.primaryButton.isChecked();
                // When the view model is not set yet, liveData stays null and the change is
                // dropped.
                vm = target.touchViewModel;
                if (vm != null)
                    liveData = vm.phoneSearchEnabled;
                if (liveData != null)
                    liveData.setValue(value);
                return;
            }

            case 1: {
                target = owner;
                // Unlike the other cases, this one stores an int, the checked button's ID, into
                // ringtoneLabelRes.
                int value = target.toggleGroup.getCheckedButtonId();
                vm = target.touchViewModel;
                if (vm != null)
                    liveData = vm.ringtoneLabelRes;
                if (liveData != null)
                    liveData.setValue(value);
                return;
            }

            case 2: {
                target = owner;
                boolean value = target.enableSwitch.isChecked();
                vm = target.touchViewModel;
                if (vm != null)
                    liveData = vm.musicPatternEnabled;
                if (liveData != null)
                    liveData.setValue(value);
                return;
            }

            case 3: {
                target = owner;
                boolean value = target.startButton.isChecked();
                vm = target.touchViewModel;
                if (vm != null)
                    liveData = vm.musicPatternSet;
                if (liveData != null)
                    liveData.setValue(value);
                return;
            }

            default: {
                target = owner;
                boolean value = target.notifySwitch.isChecked();
                vm = target.touchViewModel;
                if (vm != null)
                    liveData = vm.musicAutoEnabled;
                if (liveData != null)
                    liveData.setValue(value);
                return;
            }
        }
    }
}
