/*
 * Runs at app start through androidx.startup. It marks the shared AppComponent as initialized and
 * copies its current session id, state and settings into the initial fields.
 */
package hu.selronia.tibowa;

import app.di.ServiceLocator;

import androidx.startup.Initializer;

import app.watch.AppComponent;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class MainInitializer implements Initializer<Object> {

    @Override
    public final Object create(@NonNull Context context) {
        AppComponent appComponent = ServiceLocator.getAppComponent();
        appComponent.initialized = true;
        // The snapshots are read through the current getters, so they reflect whatever the
        // component holds at startup.
        appComponent.initialSessionId = appComponent.getSessionId();
        appComponent.initialState = appComponent.getState();
        appComponent.initialSettings = appComponent.getSettings();
        // Null is returned because nothing needs this initializer's result.
        return null;
    }

    @NonNull
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
