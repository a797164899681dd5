/*
 * Registers a receiver for the Firebase auth intent action and clears persisted process-death
 * state. One shared WeatherUpdater, created lazily, carries the isRegistered flag, so while that
 * flag is true, later calls to registerReceiver install nothing. Registration writes directly into
 * BroadcastRegistry's receivers and actions maps while holding the receivers lock. The new entry
 * is indexed both by its receiver and by each action in the filter.
 */
package auth;

import broadcast.BroadcastRegistry;
import broadcast.ReceiverEntry;
import weather.WeatherUpdater;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public final class IntentReceiverRegistrar {

    public static final IntentReceiverRegistrar INSTANCE = new IntentReceiverRegistrar();
    public final BloodOxygenPagingAdapter store;
    public final WeatherUpdater helper;

    public IntentReceiverRegistrar() {
        BloodOxygenPagingAdapter store = BloodOxygenPagingAdapter.INSTANCE;
        // Lazily create the shared updater, starting unregistered
        if (WeatherUpdater.instance == null) {
            WeatherUpdater updater = new WeatherUpdater(1);
            updater.isRegistered = false;
            WeatherUpdater.instance = updater;
        }
        // Whether it was just created or already existed, the shared instance is the one stored,
        // so every registrar sees the same flag and fragment.
        WeatherUpdater helper = WeatherUpdater.instance;
        this.store = store;
        this.helper = helper;
    }

    public final void clearPersistedState(Context context) {
        Preconditions.checkNotNull(context);
        // checkNotNull throws NullPointerException for a null context before any preferences file
        // is opened.
        BloodOxygenPagingAdapter.clear(context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    }

    public final boolean registerReceiver(Activity activity, TaskCompletionSource taskCompletionSource, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        WeatherUpdater weatherUpdater = helper;
        // The method returns true only on the call that registers; while isRegistered is true it
        // returns false and this call's task source is never attached.
        if (!weatherUpdater.isRegistered) {
            PulseFragment pulseFragment = new PulseFragment(weatherUpdater, activity, taskCompletionSource, firebaseAuth, firebaseUser);
            // The fragment is stored on the updater before it is registered, and it is the
            // receiver that carries this call's task source, auth instance and user.
            weatherUpdater.fragment = pulseFragment;
            BroadcastRegistry registry = BroadcastRegistry.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT");
            // Both maps are changed inside one lock on receivers, so code that takes the same lock
            // sees the two indexes agree.
            synchronized (registry.receivers) {
                ReceiverEntry entry = new ReceiverEntry(intentFilter, pulseFragment);
                // Each receiver maps to a list of its entries, and that list is created with
                // capacity 1 on first use.
                ArrayList list = (ArrayList) registry.receivers.get(pulseFragment);
                if (list == null) {
                    list = new ArrayList(1);
                    registry.receivers.put(pulseFragment, list);
                }
                list.add(entry);
                // The filter holds one action, so the loop runs once and files the same entry
                // object under the auth intent action as well.
                for (int i = 0; i < intentFilter.countActions(); i++) {
                    String action = intentFilter.getAction(i);
                    ArrayList actionList = (ArrayList) registry.actions.get(action);
                    if (actionList == null) {
                        actionList = new ArrayList(1);
                        registry.actions.put(action, actionList);
                    }
                    actionList.add(entry);
                }
            }
            // The flag is set only after both maps are filled; from then on, calls return false
            // for as long as it stays true.
            weatherUpdater.isRegistered = true;
            return true;
        }
        return false;
    }
}
