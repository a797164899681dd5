/*
 * Builds a lookup from each AlertType ordinal to a fixed case number from 1 to 4, covering the
 * call-text, call-text-stop, search-watch and search-watch-stop alerts, so code can switch on
 * alert type by array index.
 */
package app.watch;

public abstract class AlertSwitchMap {
    public static final int[] $SwitchMap$app$watch$WatchAlertType = new int[AlertType.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves its slot at 0 while
        // the others still fill.
        try {
            $SwitchMap$app$watch$WatchAlertType[AlertType.ALERT_CALL_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$watch$WatchAlertType[AlertType.ALERT_CALL_TEXT_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$watch$WatchAlertType[AlertType.ALERT_SEARCH_WATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$watch$WatchAlertType[AlertType.ALERT_SEARCH_WATCH_STOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
