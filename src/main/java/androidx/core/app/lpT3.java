/*
 * Builds a notification by keeping title, priority, local-only, visibility, category and show-when
 * in public fields that callers edit freely, then writing them onto the builder in catch_ just
 * before build(). The fields start from the builder's own defaults, and final_ edits the flags of
 * the builder's own notification directly.
 */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

/**
 * The app's minified name for NotificationCompat.Builder: its renamed fields (content title,
 * priority, local only, visibility, category, show when) go onto the builder when catch_ builds.
 */
public final class lpT3 extends NotificationCompat.Builder {
    /** The notification being built. */
    public final Notification abstract_;
    /**
     * Mirrors of builder state: edits here reach the notification only through catch_, so calling
     * build() directly ignores them.
     */
    public CharSequence native_;
    public int switch_;
    public boolean finally_;
    public int import_;
    public String super_;
    public boolean throws_;

    public lpT3(Context context, String channelId) {
        super(context, channelId);
        abstract_ = mNotification;
        native_ = mContentTitle;
        switch_ = mPriority;
        finally_ = mLocalOnly;
        import_ = mVisibility;
        super_ = mCategory;
        throws_ = mShowWhen;
    }

    /** Text cut to the length a notification shows. */
    public static CharSequence class_(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** Sets or clears a notification flag. */
    public void final_(int flag, boolean value) {
        if (value) {
            // Example: flags 0b0010 with flag 0b1000 set becomes 0b1010, and clearing it with
            // false gives 0b0010 again, leaving other bits untouched.
            abstract_.flags |= flag;
        } else {
            abstract_.flags &= ~flag;
        }
    }

    public void return_(CharSequence text) {
        setContentText(text);
    }

    public Notification catch_() {
        setContentTitle(native_);
        setPriority(switch_);
        setLocalOnly(finally_);
        setVisibility(import_);
        setCategory(super_);
        setShowWhen(throws_);
        return build();
    }
}
