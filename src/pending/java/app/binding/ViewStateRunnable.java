package app.binding;

import app.adapters.BindingAdapters;
import settings.SettingsHandler;

/**
 * Two-way binding callback: each instance pushes one form widget's current value into the matching
 * live field of the binding's presenter.
 */
public final class ViewStateRunnable implements androidx.databinding.pRN {
    /**
     * Selects which widget and live field this instance handles; 0 to 7 pick explicit cases and
     * any other value falls to the sixth checkbox.
     */
    public final int kind;
    public final SettingsBinding3 binding;

    public ViewStateRunnable(SettingsBinding3 settingsFormBinding, int i) {
        this.kind = i;
        this.binding = settingsFormBinding;
    }

    @Override
    public final void class_() {
        androidx.lifecycle.lPT3 liveData;
        switch (this.kind) {
            case 0:
                SettingsFormBinding settingsFormBinding = this.binding;
                // Text fields go through the adapter's text read, so the live value is whatever
                // that returns for the field's current content.
                String textOf = BindingAdapters.textOf(settingsFormBinding.nameField);
                SettingsHandler settingsHandler = settingsFormBinding.presenter;
                if (settingsHandler == null || (liveData = settingsHandler.nameLive) == null) {
                    return;
                }
                liveData.finally_(textOf);
                return;
            case 1:
                SettingsFormBinding settingsFormBinding2 = this.binding;
                // Checkbox states are boxed before being written, so the live field always
                // receives a Boolean, never a primitive.
                boolean isChecked = settingsFormBinding2.checkOne.isChecked();
                SettingsHandler settingsHandler2 = settingsFormBinding2.presenter;
                if (settingsHandler2 == null || (liveData = settingsHandler2.flagOneLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked));
                return;
            case 2:
                SettingsFormBinding settingsFormBinding3 = this.binding;
                boolean isChecked2 = settingsFormBinding3.checkTwo.isChecked();
                SettingsHandler settingsHandler3 = settingsFormBinding3.presenter;
                if (settingsHandler3 == null || (liveData = settingsHandler3.flagTwoLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked2));
                return;
            case 3:
                SettingsFormBinding settingsFormBinding4 = this.binding;
                String textOf2 = BindingAdapters.textOf(settingsFormBinding4.valueField);
                SettingsHandler settingsHandler4 = settingsFormBinding4.presenter;
                if (settingsHandler4 == null || (liveData = settingsHandler4.valueLive) == null) {
                    return;
                }
                liveData.finally_(textOf2);
                return;
            case 4:
                SettingsFormBinding settingsFormBinding5 = this.binding;
                String textOf3 = BindingAdapters.textOf(settingsFormBinding5.noteField);
                SettingsHandler settingsHandler5 = settingsFormBinding5.presenter;
                if (settingsHandler5 == null || (liveData = settingsHandler5.noteLive) == null) {
                    return;
                }
                liveData.finally_(textOf3);
                return;
            case 5:
                SettingsFormBinding settingsFormBinding6 = this.binding;
                boolean isChecked3 = settingsFormBinding6.checkThree.isChecked();
                SettingsHandler settingsHandler6 = settingsFormBinding6.presenter;
                if (settingsHandler6 == null || (liveData = settingsHandler6.flagThreeLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked3));
                return;
            case 6:
                SettingsFormBinding settingsFormBinding7 = this.binding;
                boolean isChecked4 = settingsFormBinding7.checkFour.isChecked();
                SettingsHandler settingsHandler7 = settingsFormBinding7.presenter;
                if (settingsHandler7 == null || (liveData = settingsHandler7.flagFourLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked4));
                return;
            case 7:
                SettingsFormBinding settingsFormBinding8 = this.binding;
                boolean isChecked5 = settingsFormBinding8.checkFive.isChecked();
                SettingsHandler settingsHandler8 = settingsFormBinding8.presenter;
                if (settingsHandler8 == null || (liveData = settingsHandler8.flagFiveLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked5));
                return;
            // Every kind outside 0 to 7, including negatives, lands here, so a new widget needs
            // its own case above this branch.
            default:
                SettingsFormBinding settingsFormBinding9 = this.binding;
                boolean isChecked6 = settingsFormBinding9.checkSix.isChecked();
                SettingsHandler settingsHandler9 = settingsFormBinding9.presenter;
                if (settingsHandler9 == null || (liveData = settingsHandler9.flagSixLive) == null) {
                    return;
                }
                liveData.finally_(Boolean.valueOf(isChecked6));
                return;
        }
    }
}
