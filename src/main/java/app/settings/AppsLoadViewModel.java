/*
 * Starts a background load for apps: onCreate submits a DataLoadRunnable, given this view model
 * and code 0, to the database executor, but only while apps has no value, so once a value is set a
 * later onCreate submits nothing.
 */
package app.settings;

import app.ads.AppViewModel;
import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

public final class AppsLoadViewModel extends AppViewModel {
    public final MediatorLiveData<Object> apps = new MediatorLiveData<>();

    public AppsLoadViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (apps.getValue() == null) {
            ServiceLocator.getComponent().getDatabase();
            ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new DataLoadRunnable(this, 0));
        }
    }
}
