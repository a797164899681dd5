/*
 * Keeps a media controller and its transport controls in untyped fields alongside two flags, with
 * getters that cast them back.
 */
package app.watch;

import android.media.session.MediaController;

public final class MediaControllerHolder {
    public Object controllerObject;
    public Object transportControlsObject;
    public boolean controller;
    public boolean playing;

    public MediaControllerHolder() {
    }

    /**
     * The cast fails if an object of another type was stored; an unset field returns null.
     */
    public MediaController getController() {
        return (MediaController) this.controllerObject;
    }

    public MediaController.TransportControls getTransportControls() {
        return (MediaController.TransportControls) this.transportControlsObject;
    }
}
