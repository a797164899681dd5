/*
 * Writes view changes back into the DndEntity being edited on the settings binding. Each instance
 * is fixed to one view by the listenerId given at construction. onChange reads that view's text or
 * checked state and passes it to the matching setter on the entity held by the view model's
 * dndLive. If the view model, its live data or the current value is null, the change is dropped.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import app.adapters.BindingAdapters;
import app.dnd.DndEditViewModel;
import hu.selronia.tibowa.db.DndEntity;

public final class ToggleChangeListener implements InverseBindingListener {
  /**
   * Values 0 to 3 pick a specific view. Any other value, negative ones included, falls to the
   * repeatSwitch branch after the switch.
   */
  public final int listenerId;
  public final PreferencesBinding binding;
  
  public ToggleChangeListener(PreferencesBinding paramSettingsBinding6, int paramInt) {
    this.listenerId = paramInt;
    this.binding = paramSettingsBinding6;
  }
  
  // Writes the changed view state back into the edited entity; listenerId selects the view.
  @Override
  public final void onChange() {
    DndEntity dndEntity1;
    SettingsBinding6 settingsBinding6;
    boolean bool1;
    String str;
    DndEditViewModel dndEditViewModel;
    androidx.lifecycle.MediatorLiveData liveData;
    switch (this.listenerId) {
      case 0:
        settingsBinding6 = this.binding;
        // Id 0: the titleInput text becomes the entity name.
        str = BindingAdapters.getTextString(settingsBinding6.titleInput);
        dndEditViewModel = settingsBinding6.viewModel;
        if (dndEditViewModel != null) {
          liveData = dndEditViewModel.dndLive;
          if (liveData != null) {
            // The entity is changed in place and setValue is never called on dndLive, so this code
            // does not itself notify the live data's observers.
            dndEntity1 = (DndEntity)liveData.getValue();
            if (dndEntity1 != null)
              dndEntity1.setName(str); 
          } 
        } 
        return;
      case 1:
        settingsBinding6 = this.binding;
        // Id 1: notifySwitch's checked state is passed to setEnableBluetooth.
        bool1 = settingsBinding6.notifySwitch.isChecked();
        dndEditViewModel = settingsBinding6.viewModel;
        if (dndEditViewModel != null) {
          liveData = dndEditViewModel.dndLive;
          if (liveData != null) {
            dndEntity1 = (DndEntity)liveData.getValue();
            if (dndEntity1 != null)
              dndEntity1.setEnableBluetooth(bool1); 
          } 
        } 
        return;
      case 2:
        settingsBinding6 = this.binding;
        // Id 2: vibrateSwitch's state goes to setEnableCall.
        bool1 = settingsBinding6.vibrateSwitch.isChecked();
        dndEditViewModel = settingsBinding6.viewModel;
        if (dndEditViewModel != null) {
          liveData = dndEditViewModel.dndLive;
          if (liveData != null) {
            dndEntity1 = (DndEntity)liveData.getValue();
            if (dndEntity1 != null)
              dndEntity1.setEnableCall(bool1); 
          } 
        } 
        return;
      case 3:
        settingsBinding6 = this.binding;
        // Id 3: soundSwitch's state goes to setEnableNotification.
        bool1 = settingsBinding6.soundSwitch.isChecked();
        dndEditViewModel = settingsBinding6.viewModel;
        if (dndEditViewModel != null) {
          liveData = dndEditViewModel.dndLive;
          if (liveData != null) {
            dndEntity1 = (DndEntity)liveData.getValue();
            if (dndEntity1 != null)
              dndEntity1.setEnableNotification(bool1); 
          } 
        } 
        return;
      // For example, listenerId 4 breaks out here and runs the code below, which passes
      // repeatSwitch's state to setEnabled.
      default:
        break;
    } 
    settingsBinding6 = this.binding;
    bool1 = settingsBinding6.repeatSwitch.isChecked();
    dndEditViewModel = settingsBinding6.viewModel;
    if (dndEditViewModel != null) {
      liveData = dndEditViewModel.dndLive;
      if (liveData != null) {
        dndEntity1 = (DndEntity)liveData.getValue();
        if (dndEntity1 != null)
          dndEntity1.setEnabled(bool1); 
      } 
    } 
  }
}
