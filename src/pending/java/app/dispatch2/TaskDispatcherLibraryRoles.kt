/*
 * Runnable whose run picks its action by kind: kind 15 casts subject to a StateHolder and argument
 * to a StateChange, then passes the change's first and second to update; every other kind does
 * nothing.
 */
package app.dispatch2

import app.state.StateChange
import app.state.StateHolder

/**
 * Role of TaskDispatcher (the app's multi-role runnable) that no app code creates: case 15 hands a
 * change pair to a state holder, types that stand in no file and match no served library. Moved here
 * unchanged from TaskDispatcher; this file stays out of the build (see the README).
 */
internal class TaskDispatcherLibraryRoles(val kind: Int, val subject: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val stateHolder = subject as StateHolder
                val change = argument as StateChange
                stateHolder.update(change.first, change.second)
            }
        }
    }
}
