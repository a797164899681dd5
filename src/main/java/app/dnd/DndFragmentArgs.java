/*
 * Reads the DND editor's one navigation argument, dndEntityId, from a Bundle and gives value
 * equality over it; it is the receiving side of ActionDndToDndEdit.
 */
package app.dnd;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

public final class DndFragmentArgs {
    public final HashMap values = new HashMap();

    public static DndFragmentArgs fromBundle(Bundle bundle) {
        DndFragmentArgs __result = new DndFragmentArgs();
        // The bundle must be non-null; its class loader is set before any key is read.
        bundle.setClassLoader(DndFragmentArgs.class.getClassLoader());
        // Falls back to -1 when the key is absent, so a bundle with no id yields getDndEntityId()
        // == -1, which DndEditViewModel treats as a new entry.
        if (bundle.containsKey("dndEntityId"))
            __result.values.put("dndEntityId", bundle.getLong("dndEntityId"));
        else
            __result.values.put("dndEntityId", -1L);
        return __result;
    }

    public long getDndEntityId() {
        return (long) values.get("dndEntityId");
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        DndFragmentArgs that = (DndFragmentArgs) object;
        if (values.containsKey("dndEntityId") != that.values.containsKey("dndEntityId"))
            return false;
        return getDndEntityId() == that.getDndEntityId();
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{(int) (getDndEntityId() ^ getDndEntityId() >>> 32)});
    }

    @Override
    public final String toString() {
        return "DndEditFragmentArgs{dndEntityId=" + getDndEntityId() + "}";
    }
}
