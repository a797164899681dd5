package app.util;

import android.view.View;

import app.html.HtmlInjector;

import weather.AdHelper;

/**
 * Ad session whose views and obstructions are registered for measurement.
 */
public abstract class AdSession {

    /**
     * Creates a session; the OM SDK has to be activated before.
     */
    public static AdSessionImpl createSession(final AdHelper adHelper, com.google.android.material.datepicker.prN_2 sessionContext) {
        if (!HtmlInjector.scriptFlag.activated) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        return new AdSessionImpl(
                adHelper,
                sessionContext);
    }

    public abstract void finish();

    public abstract void registerAdView(View mainView);

    public abstract void start();

    public abstract void addFriendlyObstruction(View view, ObstructionType obstructionType);

    public abstract void notifyEvent();
}
