/*
 * A startup initializer with no dependencies whose create does nothing and returns null, so
 * running it has no effect.
 */
package hu.selronia.tibowa;

import androidx.startup.Initializer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ServiceInitializer implements Initializer<Object> {

    @NonNull
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public final Object create(@NonNull Context context) {
        return null;
    }
}
