/*
 * Observes a String LiveData for one of three fragments, chosen by kind, and casts options and
 * labels to what that kind needs. Kinds 0 and 1 treat options as keys and labels as a parallel
 * array of display texts, showing the label at the matching key's index; kind 0 also saves the
 * value as the reject-action preference. Other kinds take a NavController and a MutableLiveData: a
 * non-null value is paired with a number from saved state into a NotificationGroup, logged as a
 * select_content event and handed to a NotificationTask on the notification executor.
 */
package app.settings;

import app.ads.AdFragment;
import app.di.ServiceLocator;
import app.filter.ui.NotificationTask;
import app.ui.DeviceSettingsFragment2;
import app.watch.AppComponent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.navigation.NavController;

import android.os.Bundle;

import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.util.concurrent.ExecutorService;

public final class SettingsObserver implements Observer<Object> {
    public final AdFragment target;
    public final Object options;
    public final Object labels;
    public final int kind;

    public SettingsObserver(AdFragment target, Object options, Object labels, int kind) {
        this.kind = kind;
        this.target = target;
        this.options = options;
        this.labels = labels;
    }

    @Override
    public void onChanged(Object value) {
        String data = (String) value;
        switch (kind) {
            case 0:
                final CallSettingsFragment callSettingsFragment = (CallSettingsFragment) target;
                // No match leaves the text unchanged, and a null value matches no key because
                // equals(null) is false; labels must be at least as long as keys.
                String[] keys = (String[]) options;
                for (int i = 0; i < keys.length; i++) {
                    String s = keys[i];
                    if (s.equals(data)) {
                        callSettingsFragment.binding.mInputHost.setText(((String[]) labels)[i]);
                        break;
                    }
                }
                // Storing only once the view model is ready keeps initial observer
                // callbacks from writing the preference back during setup.
                if (callSettingsFragment.viewModel.isReady()) {
                    callSettingsFragment.getAdConfig().putString("pref_call_button_reject_action", data);
                }
                return;
            case 1:
                final DeviceSettingsFragment2 deviceSettingsFragment = (DeviceSettingsFragment2) target;
                String[] keys1 = (String[]) options;
                // -1 marks no match: with keys {"a","b"} and value "b" index 1 is chosen, while an
                // unknown value leaves the field untouched.
                int selectedIndex = -1;
                for (int i = 0; i < keys1.length; i++) {
                    if (keys1[i].equals(data)) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (selectedIndex > -1) {
                    deviceSettingsFragment.binding.valueInput.setText(((String[]) labels)[selectedIndex]);
                }
                return;
            default:
                final NotificationFragment notificationFragment = ((NotificationFragment) target);
                final NavController navController = (NavController) options;
                final androidx.lifecycle.MutableLiveData<String> liveData = (androidx.lifecycle.MutableLiveData<String>) labels;
                if (data != null) {
                    // The saved-state entry is removed, not just read, so it is consumed once;
                    // Integer.parseInt throws NumberFormatException if it is missing or not a
                    // number.
                    String message = (String) navController.getCurrentBackStackEntry().getSavedStateHandle().remove("APP_CHOOSER_RESULT_PRIMARY_KEY");
                    NotificationGroup notificationGroup = new NotificationGroup(Integer.parseInt(message), data);
                    Bundle bundle = new Bundle();
                    String id = "package: " + data;
                    bundle.putString("item_id", id);
                    bundle.putString("content_type", "notification.add.entry");
                    AppComponent appComponent = ServiceLocator.getComponent();
                    appComponent.logEvent(bundle, "select_content");
                    NotificationDatabase notificationDatabase = ServiceLocator.getComponent().getNotificationDatabase();
                    ((ExecutorService) NotificationDatabase.notificationExecutors.if__2)
                            .execute(new NotificationTask(notificationFragment, notificationDatabase, notificationGroup, 1));
                    // Reset to null after handling; a null value does nothing in this branch.
                    liveData.setValue(null);
                }
                break;
        }
    }
}
