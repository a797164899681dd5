/*
 * Re-enables the test notification dialog's play button when the icon's animation ends, so a new
 * play can start.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;

/**
 * Follows an animated icon, chosen by kind: 2 is the play button of the test notification dialog,
 * which can be pressed again once its icon has played.
 */
public final class IconCallback extends Animatable2Compat.AnimationCallback {
    public final Object owner;
    public final int kind;

    public IconCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // The owner must be that dialog whatever kind holds; any other type fails this cast.
        NotificationEditPlayDialogFragment dialog = (NotificationEditPlayDialogFragment) this.owner;
        // The dialog may be gone by the time the icon stops.
        if (dialog.iconButton != null) {
            dialog.iconButton.setEnabled(true);
        }
    }
}
