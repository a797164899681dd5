/*
 * Cancels the refresh task queued on the TokenRefresher's handler whenever BackgroundDetector
 * reports that the app has moved to the background.
 */
package auth;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundStateListener
  implements BackgroundDetector.BackgroundStateChangeListener
{
  public final BackgroundTokenRefresh tokenRefresh;

  public BackgroundStateListener(BackgroundTokenRefresh tokenRefresh)
  {
    this.tokenRefresh = tokenRefresh;
  }
  
  public final void onBackgroundStateChanged(boolean inBackground)
  {
    // Stop pending token refreshes while the app is in the background
    if (inBackground) {
      TokenRefresher refresher = tokenRefresh.refresher;
      // Only queued posts of this exact task are removed, and a return to the foreground does
      // nothing in this listener.
      refresher.handler.removeCallbacks(refresher.refreshTask);
    }
  }
}
