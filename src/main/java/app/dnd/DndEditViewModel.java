/*
 * Holds the DND editor's state as live data: the id of the entry being edited and the entry
 * itself.
 */
package app.dnd;

import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.ads.AppViewModel;

import app.runner.RunnableDispatcher;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;

import java.util.concurrent.ExecutorService;

public final class DndEditViewModel extends AppViewModel {

    public final MediatorLiveData<Object> dndEntityIdLive = new MediatorLiveData<>();
    public final MediatorLiveData<Object> dndLive = new MediatorLiveData<>();

    public DndEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MediatorLiveData<Object> liveData = dndEntityIdLive;
        // Runs only while no id is stored, so later calls keep the loaded or edited entry instead
        // of resetting it.
        if (liveData.getValue() == null) {
            // The bundle passed in is read as navigation arguments; a missing id becomes -1.
            DndFragmentArgs args = DndFragmentArgs.fromBundle(savedInstanceState);
            liveData.setValue(args.getDndEntityId());
            // -1 means a new entry; otherwise the stored one is loaded in the background.
            if ((Long) liveData.getValue() == -1L) {
                dndLive.setValue(DndEditFragment.createDefaultSettings());
            } else {
                // dndLive is not set on this path; instead a RunnableDispatcher of kind 19 is
                // queued on the executor.
                ServiceLocator.getComponent().getDatabase();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(
                        new RunnableDispatcher(this, 19));
            }
        }
    }

}
