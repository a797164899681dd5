package app.diagnostics

import androidx.appcompat.widget.COm4_2
import app.reporting.RolloutRecord
import app.rollout.RolloutsState
import app.store.RolloutStore
import app.watch.PostTask
import hu.selronia.tibowa.db.DbHolder

/**
 * Turns reported rollout assignments into records and stores them. When the stored set
 * changes, a [PostTask] carrying the current assignments is submitted.
 */
class RolloutReporter(val holder: COm4_2) {
    /** Replaces the stored assignments with the ones in [rolloutsState]. */
    fun syncRollouts(rolloutsState: RolloutsState) {
        // Records are built before the lock is taken, so the lock covers only the store update and
        // submit.
        val list = rolloutsState.rolloutAssignments.map { a ->
            // Variant values are limited to 256 characters
            val variantId = if (a.variantId.length > 256) a.variantId.substring(0, 256) else a.variantId
            RolloutRecord(
                a.rolloutId,
                a.deploymentGuid,
                variantId,
                a.templateName,
                a.templateVersion
            )
        }
        // The change check, the read-back and the submit share one lock on the store. The posted
        // assignments are then exactly the set this call wrote, not one replaced by a concurrent
        // sync.
        synchronized(holder.public_ as RolloutStore) {
            if ((holder.public_ as RolloutStore).updateAssignments(list)) {
                val assignments = (holder.public_ as RolloutStore).getAssignments()
                (holder.class_ as DbHolder).submit(PostTask(6, holder, assignments))
            }
        }
    }
}
