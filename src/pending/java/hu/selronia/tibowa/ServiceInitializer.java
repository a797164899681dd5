package hu.selronia.tibowa;

import startup.AppInitializer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Placeholder initializer with no dependencies and no work.
 */
public class ServiceInitializer implements AppInitializer {

    @NonNull
    @Override
    public final List<Class<? extends AppInitializer>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public final Object create(@NonNull Context context) {
        return null;
    }
}
