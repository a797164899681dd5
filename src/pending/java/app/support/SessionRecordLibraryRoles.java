/*
 * Only kind 9 sets the fields: a SessionSettings built from 7 becomes secondary, then one built
 * from it and 6 becomes primary; other kinds leave both null.
 */
package app.support;

import storage.SessionSettings;

/**
 * Role of SessionRecord that no app code creates: kind 9 holds a pair of SessionSettings (a type
 * that stands nowhere). Moved here unchanged from SessionRecord's constructor; this file stays out of
 * the build (see the README).
 */
final class SessionRecordLibraryRoles {
    Object primary;
    Object secondary;

    SessionRecordLibraryRoles(int kind) {
        switch (kind) {
            case 9:
                SessionSettings inner = new SessionSettings(7);
                this.secondary = inner;
                this.primary = new SessionSettings(inner, 6);
                return;
        }
    }
}
