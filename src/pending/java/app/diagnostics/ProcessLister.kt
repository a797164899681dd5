package app.diagnostics

import android.app.ActivityManager
import android.content.Context
import app.records.ByteSource
import app.records.ProcessInfo
import hu.selronia.tibowa.db.DbHolder
import java.io.File

/**
 * Describes the running processes belonging to this app. None of the [DiagnosticPaths]
 * files are available, every accessor returns null.
 */
class ProcessLister : DiagnosticPaths {
    companion object {
        /** All running processes that share this app's uid. */
        @JvmStatic
        fun listAppProcesses(context: Context): ArrayList<ProcessInfo> {
            val uid = context.applicationInfo.uid
            val mainProcess = context.applicationInfo.processName
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            // Keep only the processes running under this app's uid
            val running = am?.runningAppProcesses.orEmpty().toList()
            // Each matching process yields one entry. The list is empty when the activity service
            // is unavailable or no process matches.
            return running.filter { it.uid == uid }.mapTo(ArrayList()) { p ->
                DbHolder(21, false).apply {
                    // A process with no name aborts the whole listing rather than producing an
                    // entry without a name.
                    processName = p.processName ?: throw NullPointerException("Null processName")
                    pid = p.pid
                    importance = p.importance
                    // The default process is the one named like the app's main process.
                    isDefaultProcess = p.processName == mainProcess
                }.build()
            }
        }

        /** Builds a non-default process entry; when bit 4 of [flags] is set the importance is 0. */
        @JvmStatic
        fun getDiagnosticStatus(pid: Int, importance: Int, flags: Int, processName: String): ProcessInfo {
            // Any flags value with the 4 bit set, such as 4, 5 or 12, forces importance 0.
            // Otherwise the given importance is kept.
            val resolvedImportance = if ((flags and 4) != 0) {
                0
            } else {
                importance
            }
            return DbHolder(21, false).apply {
                this.processName = processName
                this.pid = pid
                this.importance = resolvedImportance
                this.isDefaultProcess = false
            }.build()
        }
    }

    /**
     * This lister holds no files or byte sources, so every accessor below answers null.
     */
    override fun getReportedForSyncTime(): File? {
        return null
    }

    override fun getDebounced(): File? {
        return null
    }

    override fun everCompleted(): File? {
        return null
    }

    override fun getCurrentYearDeployments(): ByteSource? {
        return null
    }

    override fun getLastCleanupMonitor(): File? {
        return null
    }

    override fun getCrashDir(): File? {
        return null
    }

    override fun getReportDir(): File? {
        return null
    }
}
