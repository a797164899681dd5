/*
 * Builds a TokenRefresher for a session and attaches it to process-wide background detection, so
 * that queued refreshes are dropped once the app goes to the background.
 */
package auth;

import session.SessionHolder;

import android.app.Application;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundTokenRefresh
{
  public final TokenRefresher refresher;
  
  public BackgroundTokenRefresh(final SessionHolder sessionHolder)
  {
    sessionHolder.ensureActive();
    refresher = new TokenRefresher(sessionHolder);
    // The detector must be initialized with the Application before getInstance is called; the
    // listener keeps this object so it can reach the refresher.
    BackgroundDetector.initialize((Application)sessionHolder.context.getApplicationContext());
    BackgroundDetector.getInstance().addListener(new BackgroundStateListener(this));
  }
}
