/*
 * Pushes a toggled view's checked state into the NotificationGroupEntity held by the bound
 * NotificationLoader's groupLiveData. Each instance is tied to one view by its index. onChange
 * reads that view from the binding, follows viewModel to groupLiveData and its current value, and
 * calls the one matching entity setter. If any link in that chain is null, the change is dropped
 * with no error.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MediatorLiveData;

import app.filter.ui.NotificationLoader;
import hu.selronia.tibowa.db.NotificationGroupEntity;

// Writes the state of one correction checkbox, chosen by index, back into the loaded notification group.
public final class CorrectionSwitchListener implements InverseBindingListener {

    /**
     * Selects the view and the setter in onChange: 0 is switchView with setCorrection, 1 is
     * firstCheckBox with setCorrectionContent, and 2 is secondCheckBox with setCorrectionRegex.
     * Every other value, negatives included, goes to thirdCheckBox with setCorrectionTitle.
     */
    public final int index;

    /**
     * Supplies both the views and the viewModel, and both are read again on each onChange, so a
     * viewModel set on the binding after this listener was built is still used.
     */
    public final NotificationSettingsBindingImpl binding;

    public CorrectionSwitchListener(NotificationSettingsBindingImpl binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        MediatorLiveData liveData;
        NotificationGroupEntity notificationGroupEntity;
        switch (this.index) {
            case 0: {
                NotificationSettingsBinding notificationSettingsBinding = this.binding;
                boolean isChecked = notificationSettingsBinding.switchView.isChecked();
                NotificationLoader notificationLoader = notificationSettingsBinding.viewModel;
                // The checks run left to right. If the viewModel and groupLiveData exist but
                // getValue() is still null, the toggle is lost rather than queued. The cast
                // expects the live data to hold a NotificationGroupEntity; any other value type
                // throws ClassCastException here.
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                // This setter is the only write onChange makes; nothing is set on liveData here.
                notificationGroupEntity.setCorrection(isChecked);
                return;
            }
            case 1: {
                NotificationSettingsBinding notificationSettingsBinding = this.binding;
                boolean isChecked = notificationSettingsBinding.firstCheckBox.isChecked();
                NotificationLoader notificationLoader = notificationSettingsBinding.viewModel;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setCorrectionContent(isChecked);
                return;
            }
            case 2: {
                NotificationSettingsBinding notificationSettingsBinding = this.binding;
                boolean isChecked = notificationSettingsBinding.secondCheckBox.isChecked();
                NotificationLoader notificationLoader = notificationSettingsBinding.viewModel;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setCorrectionRegex(isChecked);
                return;
            }
            // Reached for every index other than 0 to 2, so 3 and, say, 7 both end up setting the
            // title flag.
            default: {
                NotificationSettingsBinding notificationSettingsBinding = this.binding;
                boolean isChecked = notificationSettingsBinding.thirdCheckBox.isChecked();
                NotificationLoader notificationLoader = notificationSettingsBinding.viewModel;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setCorrectionTitle(isChecked);
                return;
            }
        }
    }
}
