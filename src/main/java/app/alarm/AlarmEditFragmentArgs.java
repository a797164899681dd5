/*
 * Reads the "alarmEntityId" long from a Bundle into a map, storing -1L when the key is absent, and
 * exposes it through a typed getter that equals, hashCode and toString all use.
 */
package app.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class AlarmEditFragmentArgs {
    /**
     * Raw map from argument name to boxed value; fromBundle always fills "alarmEntityId", but an
     * instance built with the implicit constructor starts empty.
     */
    public final HashMap arguments = new HashMap<>();

    @NonNull
    public static AlarmEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AlarmEditFragmentArgs __result = new AlarmEditFragmentArgs();
        bundle.setClassLoader(AlarmEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("alarmEntityId")) {
            long alarmEntityId;
            alarmEntityId = bundle.getLong("alarmEntityId");
            __result.arguments.put("alarmEntityId", alarmEntityId);
        } else {
            // La proprietà ha il valore predefinito
            __result.arguments.put("alarmEntityId", -1L);
        }
        return __result;
    }

    /**
     * Gets the value of the "alarmEntityId" argument.
     *
     * @return Valore di proprietà per "alarmEntityId".
     */
    @SuppressWarnings("unchecked")
    public long getAlarmEntityId() {
        // Unboxes the stored Long; on an empty map the lookup gives null and this cast throws
        // NullPointerException.
        return (long) this.arguments.get("alarmEntityId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AlarmEditFragmentArgs that = (AlarmEditFragmentArgs) object;
        if (arguments.containsKey("alarmEntityId") != that.arguments.containsKey("alarmEntityId")) {
            return false;
        }
        if (getAlarmEntityId() != that.getAlarmEntityId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for -1L the XOR leaves
        // zero in the low half, so the result is 31.
        __result = 31 * __result + (int)(getAlarmEntityId() ^ (getAlarmEntityId() >>> 32));
        return __result;
    }

    @Override
    public String toString() {
        return "AlarmEditFragmentArgs{"
                + "alarmEntityId=" + getAlarmEntityId()
                + "}";
    }
}
