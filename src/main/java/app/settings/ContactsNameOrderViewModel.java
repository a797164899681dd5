/*
 * Loads the stored contact name order preference, defaulting to "DEFAULT", into nameOrderLiveData
 * and publishes in labelResLiveData the view id of the option matching it.
 */
package app.settings;

import app.ads.AppViewModel;
import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class ContactsNameOrderViewModel extends AppViewModel {
    public final MediatorLiveData<String> nameOrderLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Integer> labelResLiveData = new MediatorLiveData<>();

    public ContactsNameOrderViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        nameOrderLiveData.setValue(ServiceLocator.getComponent().getPreferenceStore().getString("pref_call_contacts_name_order", "DEFAULT"));
        // view id of the option matching the stored order
        int labelId;
        // Cases match exactly: "LAST_NAME" yields 2131362154, while any unknown value, such as
        // "first_name" in lower case, falls through to the same id as "DEFAULT".
        switch (nameOrderLiveData.getValue()) {
            case "FIRST_NAME":
                labelId = 2131362152;
                break;
            case "LAST_NAME":
                labelId = 2131362154;
                break;
            case "DEFAULT":
            default:
                labelId = 2131362151;
                break;
        }
        labelResLiveData.setValue(labelId);
    }
}
