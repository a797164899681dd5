/*
 * Follows one media controller at a time through a MediaControllerHolder. attach moves the
 * callback registration to the new controller, stores it with its transport controls, and
 * recomputes the playing flag. Later state callbacks keep that flag current.
 */
package watch;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

import app.watch.MediaControllerHolder;

/**
 * Follows the media session of the music app chosen for the watch's music controls: the session's
 * controller and transport controls, and whether it is playing now.
 */
public final class PulseFragment extends MediaController.Callback {
    public final MediaControllerHolder session = new MediaControllerHolder();

    /**
     * Follows the given controller (null when the music app has no session), leaving the one
     * followed before.
     */
    public void attach(MediaController controller) {
        MediaController previous = this.session.getController();
        // Unregistering the old controller first stops its callbacks from overwriting the new
        // controller's playing flag.
        if (previous != null) {
            previous.unregisterCallback(this);
        }
        this.session.controllerObject = controller;
        this.session.transportControlsObject = controller != null ? controller.getTransportControls() : null;
        this.session.controller = controller != null;
        if (controller != null) {
            controller.registerCallback(this);
        }
        // Called directly so the playing flag matches the new controller at once. The flag becomes
        // false when the controller or its state is null.
        onPlaybackStateChanged(controller != null ? controller.getPlaybackState() : null);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        this.session.playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
    }

    @Override
    public void onSessionDestroyed() {
        // Attaching null clears the holder and the playing flag.
        attach(null);
    }
}
