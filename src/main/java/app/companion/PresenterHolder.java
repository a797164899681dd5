/*
 * Holds one static Presenter, which CompanionRunnable uses for association requests.
 */
package app.companion;

import presentation.Presenter;

public abstract class PresenterHolder {
    public static final Presenter presenter = new Presenter(9);
}
