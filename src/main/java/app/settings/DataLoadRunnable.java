/*
 * Reads every contact from the database on the thread that runs it and posts the list to the view
 * model's apps live data. Because postValue hands the value to the main thread, this can run on a
 * worker executor. Both type branches do the same.
 */
package app.settings;

import app.di.ServiceLocator;


public final class DataLoadRunnable implements Runnable {
    public final int type;
    public final AppsLoadViewModel target;

    public DataLoadRunnable(AppsLoadViewModel appsLoadViewModel, int i) {
        this.type = i;
        this.target = appsLoadViewModel;
    }

    @Override 
    public final void run() {
        switch (this.type) {
            case 0:
                AppsLoadViewModel appsLoadViewModel = this.target;
                appsLoadViewModel.getClass();
                appsLoadViewModel.apps.postValue(ServiceLocator.getAppComponent().getDatabase().getHealthDao().getContacts());
                return;
            // Any type other than 0 does exactly what case 0 does.
            default:
                AppsLoadViewModel appsLoadViewModel2 = this.target;
                appsLoadViewModel2.getClass();
                appsLoadViewModel2.apps.postValue(ServiceLocator.getAppComponent().getDatabase().getHealthDao().getContacts());
                return;
        }
    }
}
