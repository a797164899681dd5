/*
 * Holds one session's file handles and its session record as plain public mutable fields, with no
 * behavior of its own.
 */
package crash;

import java.io.File;

import app.support.SessionRecord;

public final class SessionFiles {
    public File userFile;
    public File logFile;
    public File metadataFile;
    public File nativeFile;
    public File minidumpFile;
    public SessionRecord sessionData;
}
