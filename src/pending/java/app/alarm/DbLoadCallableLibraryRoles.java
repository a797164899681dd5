/*
 * Runs one of several unrelated jobs chosen by kind when call is invoked, casting the payload to
 * the type that job needs. The jobs are a component lookup, a locked read of a JSON file into
 * records, and two jobs that hand a pending value or map to a MetadataStore listener. Both
 * metadata jobs read and unmark an AtomicMarkableReference under a lock, then notify outside it.
 * Unlisted kinds return null.
 */
package app.alarm;

import core.AppContainer;
import androidx.appcompat.widget.COm4_2;
import androidx.room.RoomDatabase;
import androidx.work.impl.utils.IdGenerator;
import app.bloodoxygen.BloodOxygenAdapter;
import app.bloodpressure.chart.HistoryAdapter;
import app.config.ConfigComponent;
import app.dialog.SleepDetailsAdapter;
import app.keys.PendingMapHolder;
import app.metadata.KeyValueMap;
import app.metadata.MetadataStore;
import app.store.JsonFileStore;
import app.store.JsonRecords;
import app.watch.AppComponent;
import app.workout.WorkoutDetailsAdapter;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Roles of DbLoadCallable (the app's multi-role callable) that are library internals no app code creates:
 * Remote Config's component lookup (kind 4), a JSON settings file read (kind 7) and Crashlytics' user-metadata
 * writers (kinds 13, 14), whose classes stand nowhere. Moved here unchanged from DbLoadCallable; this file
 * stays out of the build (see the README).
 */
final class DbLoadCallableLibraryRoles {
    /**
     * kind picks the branch in call. The payload's type must match that kind, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object payload;

    DbLoadCallableLibraryRoles(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * The job for kind 13. It always returns null; its effects are clearing the mark and calling
     * the listener when a value was pending.
     */
    private final Object notifyPendingValue() {
        COm4_2 owner = (COm4_2) this.payload;
        // reference and changed carry the result of the locked read out to the notify step that
        // runs without the lock.
        String reference = null;
        boolean changed = false;

        // Reading the mark and clearing it under one lock means a pending value is reported only
        // once, even with concurrent callers.
        synchronized ((AtomicMarkableReference) owner.return_) {
            // An unmarked reference means nothing is pending, so the method returns null without
            // notifying.
            if (((AtomicMarkableReference) owner.return_).isMarked()) {
                // The same reference is stored again with a false mark, so the value stays
                // readable but no longer counts as pending.
                reference = (String) ((AtomicMarkableReference) owner.return_).getReference();
                ((AtomicMarkableReference) owner.return_).set(reference, false);
                changed = true;
            }
        }

        // The listener is called outside the lock so it cannot block other threads updating the
        // reference.
        if (changed) {
            ((MetadataStore) owner.catch_).onPendingValue((String) owner.const_, reference);
        }

        return null;
    }

    /**
     * Clears the result reference first, then takes the map only while the mark is set, and keeps
     * the same holder object while unmarking it.
     */
    private final Object flushPendingMap() {
        // The monitor here is the holder itself, while notifyPendingValue locks the reference
        // object.
        PendingMapHolder holder = (PendingMapHolder) this.payload;
        ((AtomicReference) holder.resultRef).set(null);
        Map map = null;

        synchronized (holder) {
            if (((AtomicMarkableReference) holder.mapRef).isMarked()) {
                // takeMap supplies the map that gets reported. Under the lock, the second
                // getReference returns the same KeyValueMap, which is stored back unmarked.
                map = ((KeyValueMap) ((AtomicMarkableReference) holder.mapRef).getReference()).takeMap();
                ((AtomicMarkableReference) holder.mapRef).set((KeyValueMap) ((AtomicMarkableReference) holder.mapRef).getReference(), false);
            }
        }

        // No map was pending, so nothing is reported.
        if (map != null) {
            // The listener receives owner's const_ value, the taken map and the holder's key.
            COm4_2 owner = (COm4_2) holder.owner;
            ((MetadataStore) owner.catch_).onMapFlushed((String) owner.const_, map, holder.key);
        }

        return null;
    }

    /**
     * Kind 7 is the only branch that can throw IOException; the other kinds return their job's
     * value or null.
     */
    Object call() throws IOException {
        Object result = null;
        switch (this.kind) {
                case 4:
                    // Kind 4 looks up the component registered under the name "firebase".
                    return ((ConfigComponent) this.payload).getInstance("firebase");
                case 7: {
                    JsonFileStore store = (JsonFileStore) this.payload;
                    // Holds the store's lock so reading the file cannot interleave with other
                    // synchronized users of the same store.
                    synchronized (store) {
                        FileInputStream stream = null;
                        try {
                            // openFileInput opens a file by name in the app's private files
                            // directory and throws FileNotFoundException when the file is absent.
                            stream = store.context.openFileInput(store.fileName);
                            // available() is taken as the whole file length, and a single read
                            // call fills the buffer.
                            int available = stream.available();
                            byte[] buffer = new byte[available];
                            stream.read(buffer, 0, available);
                            // The bytes are decoded as UTF-8, and invalid byte sequences are
                            // replaced rather than thrown.
                            String json = new String(buffer, "UTF-8");
                            // The result stays null on a missing file or bad JSON; other IO errors
                            // still propagate after the stream is closed.
                            result = JsonRecords.parseJson(new JSONObject(json));
                        } catch (JSONException | FileNotFoundException e) {
                            // a missing or malformed file yields null
                        } finally {
                            if (stream != null) {
                                // close can itself throw IOException, which call declares.
                                stream.close();
                            }
                        }
                    }
                    return result;
                }
                case 13:
                    return this.notifyPendingValue();
                case 14:
                    return this.flushPendingMap();
        }
        // Kinds other than 4, 7, 13 and 14 return null.
        return null;
    }
}
