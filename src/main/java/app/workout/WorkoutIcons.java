/*
 * Maps a workout type to a drawable resource; the argument is never read, so it may even be null.
 */
package app.workout;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.WorkoutType;

/**
 * The icon a workout row shows for its workout type; every type shares the workout icon.
 */
public final class WorkoutIcons {

    private WorkoutIcons() {
    }

    public static int getIconRes(WorkoutType type) {
        return R.drawable.workout_16px;
    }
}
