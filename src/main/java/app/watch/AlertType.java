/*
 * Eight alert kinds, with each stop value declared right after the kind it stops. Reordering the
 * constants changes ordinal() and the order values() returns them in.
 */
package app.watch;

/**
 * How the watch alerts for an event: the default or message vibration, a call shown as text (and
 * its stop), the find-my-watch search (and its stop), or an app's own alert.
 */
public enum AlertType {
    ALERT_DEFAULT,
    ALERT_MESSAGE,
    ALERT_CALL_TEXT,
    ALERT_CALL_TEXT_STOP,
    ALERT_SEARCH_WATCH,
    ALERT_SEARCH_WATCH_STOP,
    ALERT_MESSENGER,
    ALERT_WHATSAPP
}
