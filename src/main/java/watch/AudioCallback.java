/*
 * Reacts to changes in audio playback by querying the active media sessions again through the
 * listener service. The music app's controller, or null, is then handed to the service's music
 * callback.
 */
package watch;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;

import hu.selronia.tibowa.AndroidNotificationListenerService;

import java.util.List;

/**
 * When the phone's audio playback changes, looks up the music app's media session again, so a
 * session that started playing is followed at once.
 */
public final class AudioCallback extends AudioManager.AudioPlaybackCallback {
    public final AndroidNotificationListenerService service;

    public AudioCallback(AndroidNotificationListenerService service) {
        this.service = service;
    }

    @Override
    public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
        // With no music callback set there is nothing to update, so the session lookup is skipped.
        if (this.service.musicCallback != null) {
            try {
                // The configs passed in are not read; the active sessions are queried afresh
                // instead.
                this.service.musicCallback.attach(SessionListener.musicController(SessionListener.activeSessions(this.service)));
            } catch (SecurityException e) {
                // The listener's access was withdrawn; the sessions can't be read any more.
            }
        }
    }
}
