package androidx.core.app;

/**
 * The app's minified call style: a notification built with Notification.CallStyle, whose title is
 * the caller.
 */
public final class Lpt4 extends LPt5 {
}
