/*
 * Runs one of several jobs chosen by taskType, using firstArg and secondArg cast to whatever that
 * job expects. A wrong argument type throws ClassCastException only when call runs. The jobs cover
 * a workout count from the hh_workout table, debug and integrity token exchanges, an integrity
 * challenge request with a retry guard, saving fetch timeouts to preferences, and writing a config
 * snapshot to a file. Any other number writes a list. The fields are final, so call can run again
 * with the same inputs.
 */
package app.watch;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.config.ConfigCache;
import app.config.ConfigFileStore;
import app.config.ConfigPreferences;
import app.config.ConfigSnapshot;
import app.fetch.FetchSettings;
import app.globals.ComponentContainer;
import app.heartbeat.AudioSettings;
import app.integrity.ChallengeResponse;
import app.integrity.IntegrityTokenProvider;
import app.retry.RetryTimer;
import app.storage.ListWriter;
import app.token.DebugTokenProvider;
import app.token.TokenHolder;
import app.weather.WeatherCache;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.FirebaseException;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WorkoutType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostTask implements Callable {
    /**
     * Selects the branch in call: 0 to 5 name specific jobs, and any other value falls to the list
     * write.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    public PostTask(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Writes the snapshot's JSON as UTF-8 into the file store's file; reached from case 5.
     */
    private final Object writeToFile() throws IOException {
        ConfigCache cache = (ConfigCache) this.firstArg;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.secondArg;
        ConfigFileStore fileStore = cache.fileStore;
        // Locking the store object serializes writes through the same ConfigFileStore, so two
        // snapshots cannot interleave in one file.
        synchronized (fileStore) {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing contents rather than
            // appending.
            FileOutputStream fileOutputStream = fileStore.context.openFileOutput(fileStore.fileName, 0);
            try {
                fileOutputStream.write(snapshot.json.toString().getBytes("UTF-8"));
                fileOutputStream.close();
                return null;
            } catch (Throwable th) {
                fileOutputStream.close();
                throw th;
            }
        }
    }

    @Override
    public final Object call() throws FirebaseException, IOException, JSONException {
        switch (this.taskType) {
            case 0:
                HealthDao healthDao = ((AppDatabase) this.firstArg).getHealthDao();
                // getClass acts as a null check: a null database throws NullPointerException
                // before any query is built.
                healthDao.getClass();
                // The query has one bind slot, filled below with either NULL or the type's name.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_workout WHERE `type` = ?", 1);
                WorkoutType workoutType = (WorkoutType) this.secondArg;
                if (workoutType == null) {
                    // In SQL, comparing with NULL is never true, so a null workout type always
                    // counts 0 rows.
                    query.bindNull(1);
                } else {
                    String typeName;
                    switch (workoutType) {
                        case PLUS_DATA:
                            typeName = "PLUS_DATA";
                            break;
                        case UNKNOWN:
                            typeName = "UNKNOWN";
                            break;
                        case WALKING:
                            typeName = "WALKING";
                            break;
                        case OUTDOOR_RUNNING:
                            typeName = "OUTDOOR_RUNNING";
                            break;
                        case TREADMILL:
                            typeName = "TREADMILL";
                            break;
                        case OUTDOOR_CYCLING:
                            typeName = "OUTDOOR_CYCLING";
                            break;
                        case HIKING:
                            typeName = "HIKING";
                            break;
                        case SPINNING:
                            typeName = "SPINNING";
                            break;
                        case YOGA:
                            typeName = "";
                            break;
                        case TRAINING:
                            typeName = "TRAINING";
                            break;
                        case GYMNASTICS:
                            typeName = "GYMNASTICS";
                            break;
                        case BASKETBALL:
                            typeName = "BASKETBALL";
                            break;
                        case FOOTBALL:
                            typeName = "FOOTBALL";
                            break;
                        case ROWING:
                            typeName = "ROWING";
                            break;
                        case JUMP_ROPE:
                            typeName = "JUMP_ROPE";
                            break;
                        case TENNIS:
                            typeName = "TENNIS";
                            break;
                        case BASEBALL:
                            typeName = "BASEBALL";
                            break;
                        case BADMINTON:
                            typeName = "BADMINTON";
                            break;
                        case RUGBY:
                            typeName = "RUGBY";
                            break;
                        case TABLE_TENNIS:
                            typeName = "TABLE_TENNIS";
                            break;
                        case INDOOR_SWIMMING:
                            typeName = "INDOOR_SWIMMING";
                            break;
                        case OUTDOOR_SWIMMING:
                            typeName = "OUTDOOR_SWIMMING";
                            break;
                        case SIT_UP:
                            typeName = "";
                            break;
                        case JUMPING_JACK:
                            typeName = "JUMPING_JACK";
                            break;
                        case GOLF:
                            typeName = "";
                            break;
                        case DANCE:
                            typeName = "DANCE";
                            break;
                        case MARTIAL_ARTS:
                            typeName = "MARTIAL_ARTS";
                            break;
                        case COMBAT_SPORT:
                            typeName = "COMBAT_SPORT";
                            break;
                        default:
                            // Any constant not listed above, such as one added to WorkoutType
                            // later, fails here.
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + workoutType);
                    }
                    // Binds the constant's text, so only rows whose type column stores that exact
                    // string are counted.
                    query.bindString(1, typeName);
                }
                RoomDatabase database = healthDao.database;
                // Room check that throws when this is called from inside a suspending transaction.
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                int count;
                try {
                    // COUNT returns one row; the 0 fallback covers a cursor with no rows.
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    } else {
                        count = 0;
                    }
                    return Integer.valueOf(count);
                } finally {
                    // Runs after the return value is computed. It closes the cursor and releases
                    // the query back to Room's pool, so the query must not be used afterwards.
                    cursor.close();
                    query.release();
                }
            case 1:
                DebugTokenProvider debugProvider = (DebugTokenProvider) this.firstArg;
                debugProvider.getClass();
                TokenHolder debugHolder = (TokenHolder) this.secondArg;
                debugHolder.getClass();
                JSONObject debugRequest = new JSONObject();
                // The request body is {"debugToken": token}. debugHolder was null-checked above,
                // so a null holder fails before the request is built.
                debugRequest.put("debugToken", debugHolder.token);
                // Passes 2 here, where the integrity branch passes 3, along with the provider's
                // retry timer; the exchange result is returned unchanged.
                return debugProvider.client.exchangeToken(debugRequest.toString().getBytes("UTF-8"), 2, debugProvider.retryTimer);
            case 2:
                WeatherCache weatherCache = (WeatherCache) this.firstArg;
                FetchSettings fetchSettings = (FetchSettings) this.secondArg;
                ConfigPreferences configPreferences = weatherCache.configPreferences;
                Object lock = configPreferences.lock;
                // Holding the preferences lock keeps this pair of writes from interleaving with
                // other code that synchronizes on the same object.
                synchronized (lock) {
                    // commit writes both longs synchronously, so they are on disk before the lock
                    // is released.
                    configPreferences.preferences.edit().putLong("fetch_timeout_in_seconds", fetchSettings.fetchTimeoutSeconds).putLong("minimum_fetch_interval_in_seconds", fetchSettings.minimumFetchIntervalSeconds).commit();
                }
                return null;
            case 3:
                IntegrityTokenProvider integrityProvider = (IntegrityTokenProvider) this.firstArg;
                integrityProvider.getClass();
                TokenHolder integrityHolder = (TokenHolder) this.secondArg;
                integrityHolder.getClass();
                JSONObject integrityRequest = new JSONObject();
                integrityRequest.put("playIntegrityToken", integrityHolder.token);
                // Same exchange as the debug branch, but the body key is playIntegrityToken and
                // the integer passed is 3.
                return integrityProvider.client.exchangeToken(integrityRequest.toString().getBytes("UTF-8"), 3, integrityProvider.retryTimer);
            case 4:
                IntegrityTokenProvider challengeProvider = (IntegrityTokenProvider) this.firstArg;
                challengeProvider.getClass();
                this.secondArg.getClass();
                // The request body is the empty JSON object, {}.
                byte[] requestBytes = new JSONObject().toString().getBytes("UTF-8");
                ComponentContainer componentContainer = challengeProvider.client;
                componentContainer.getClass();
                RetryTimer retryTimer = challengeProvider.retryTimer;
                long nextAttemptMillis = retryTimer.nextAttemptMillis;
                ((AudioSettings) retryTimer.clock).getClass();
                // Retry guard: if the timer's next allowed attempt is still in the future, the
                // call fails without touching the network. For example, an attempt made 5,000 ms
                // before nextAttemptMillis throws here.
                if (nextAttemptMillis > System.currentTimeMillis()) {
                    throw new FirebaseException("Too many attempts.");
                }
                // The URL is built from the client's project id, app id and API key, and the body
                // and retry timer go to postRequest.
                String response = componentContainer.postRequest(new URL("https://firebaseappcheck.googleapis.com/v1/projects/" + ((String) componentContainer.projectId) + "/apps/" + ((String) componentContainer.appId) + ":generatePlayIntegrityChallenge?key=" + ((String) componentContainer.apiKey)), requestBytes, retryTimer, false);
                JSONObject responseJson = new JSONObject(response);
                // optString never returns null; emptyToNull makes missing and empty fields both
                // null, so the check below rejects either.
                String challenge = Strings.emptyToNull(responseJson.optString("challenge"));
                String ttl = Strings.emptyToNull(responseJson.optString("ttl"));
                if (challenge == null || ttl == null) {
                    throw new FirebaseException("Unexpected server response.");
                }
                ChallengeResponse challengeResponse = new ChallengeResponse();
                Preconditions.checkNotNull(challenge);
                Preconditions.checkNotNull(ttl);
                // Only the challenge is stored in the returned object; ttl is just required to be
                // present.
                challengeResponse.challenge = challenge;
                return challengeResponse;
            case 5:
                return writeToFile();
            default:
                // Any other taskType reads the ListWriter from ownerRef's catch_ field and stores
                // secondArg's list under ownerRef's const_ string.
                androidx.appcompat.widget.COm4_2 ownerRef = (androidx.appcompat.widget.COm4_2) this.firstArg;
                ((ListWriter) ownerRef.catch_).putList((String) ownerRef.const_, (List) this.secondArg);
                return null;
        }
    }
}
