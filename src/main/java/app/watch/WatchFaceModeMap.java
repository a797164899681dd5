/*
 * Maps UpdateType ordinals to switch case numbers. Only WATCH_FACE is set to 1, so every other
 * constant stays 0; the catch lets loading succeed if that constant is missing at runtime.
 */
package app.watch;

public abstract class WatchFaceModeMap {
    public static final int[] $SwitchMap$app$watch$UpdateType = new int[UpdateType.values().length];

    static {
        try {
            $SwitchMap$app$watch$UpdateType[UpdateType.WATCH_FACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
