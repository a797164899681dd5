/*
 * Picks the chosen music app's controller out of a list of media sessions and passes it to the
 * service's music callback. The static helpers let other callers, such as AudioCallback, query the
 * active sessions and run the same match.
 */
package watch;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import app.di.ServiceLocator;

import hu.selronia.tibowa.AndroidNotificationListenerService;

import java.util.List;

/**
 * Hands the music app's media session to the listener service's music callback whenever the
 * phone's active media sessions change.
 */
public final class SessionListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final AndroidNotificationListenerService service;

    public SessionListener(AndroidNotificationListenerService service) {
        this.service = service;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // Without a music callback the change is ignored.
        if (this.service.musicCallback != null) {
            this.service.musicCallback.attach(musicController(controllers));
        }
    }

    /**
     * The active sessions as the service sees them now.
     */
    public static List<MediaController> activeSessions(AndroidNotificationListenerService service) {
        MediaSessionManager manager = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // The listener service's own component is passed because reading active sessions requires
        // an enabled notification listener. The call can throw SecurityException, which
        // AudioCallback catches.
        return manager.getActiveSessions(new ComponentName(service, AndroidNotificationListenerService.class));
    }

    /**
     * The session of the music app set for the watch, null when it has none.
     */
    public static MediaController musicController(List<MediaController> controllers) {
        String musicPackage = ServiceLocator.getComponent().getPreferences().getMusicPackage();
        // A null list or an unset music package both give null, and attach then detaches the
        // current controller.
        if (controllers != null && musicPackage != null) {
            for (MediaController controller : controllers) {
                // If the app has several sessions, the first controller whose package matches
                // wins.
                if (musicPackage.equals(controller.getPackageName())) {
                    return controller;
                }
            }
        }
        return null;
    }
}
