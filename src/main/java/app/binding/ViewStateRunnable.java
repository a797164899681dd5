package app.binding;

import app.adapters.BindingAdapters;
import app.ui.editor.SettingsHandler;

/**
 * Two-way binding callback of the text settings form (SettingsBinding3): each instance pushes one
 * widget's current value into the matching live field of the form's SettingsHandler.
 */
public final class ViewStateRunnable implements androidx.databinding.InverseBindingListener {
    /**
     * Which widget and live field this instance handles: 0 the line-separator text, 1 to 8 the
     * switches and the two replacement texts (see onChange); any other value is the account-id
     * switch.
     */
    public final int kind;
    public final SettingsBinding3 binding;

    public ViewStateRunnable(SettingsBinding3 settingsFormBinding, int i) {
        this.kind = i;
        this.binding = settingsFormBinding;
    }

    @Override
    public final void onChange() {
        SettingsFormBinding form = this.binding;
        SettingsHandler handler = form.presenter;
        // With no handler bound yet the change is dropped.
        if (handler == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                // Text fields go through the adapter's text read.
                set(handler.lineSeparator, BindingAdapters.getTextString(form.nameInput));
                return;
            case 1:
                // Switch states are boxed, so the live field always holds a Boolean.
                set(handler.autoCorrect, Boolean.valueOf(form.swDate.isChecked()));
                return;
            case 2:
                set(handler.showLineNumbers, Boolean.valueOf(form.alarmSwitch.isChecked()));
                return;
            case 3:
                set(handler.pendingText, BindingAdapters.getTextString(form.replacementInput));
                return;
            case 4:
                set(handler.pendingLabel, BindingAdapters.getTextString(form.passwordInput));
                return;
            case 5:
                set(handler.showTimestamps, Boolean.valueOf(form.swAccountName.isChecked()));
                return;
            case 6:
                set(handler.wordWrap, Boolean.valueOf(form.swPrependTitle.isChecked()));
                return;
            case 7:
                set(handler.spellCheck, Boolean.valueOf(form.swTime.isChecked()));
                return;
            default:
                set(handler.autoCapitalize, Boolean.valueOf(form.swAccountId.isChecked()));
                return;
        }
    }

    private static void set(androidx.lifecycle.MediatorLiveData<Object> liveData, Object value) {
        if (liveData != null) {
            liveData.setValue(value);
        }
    }
}
