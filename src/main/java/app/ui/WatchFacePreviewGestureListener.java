/*
 * Runnable with two modes chosen by kind. Kind 1 only writes a start line through TokenRefresher's
 * logger, and any other kind selects the stored address on the observer's fragment.
 */
package app.ui;

/**
 * Selects the address typed in the MAC address dialog (kind 0) on the discover sheet, with no name;
 * or (kind 1) the token refresh that a TokenRefresher posts for the named app instance.
 */
public final class WatchFacePreviewGestureListener implements Runnable {
    public final int kind;
    public final MacAddressObserver observer;
    public final String address;
    public final auth.TokenRefresher tokenRefresher;

    public WatchFacePreviewGestureListener(int kind, MacAddressObserver observer, String address) {
        this.kind = kind;
        this.observer = observer;
        this.address = address;
        this.tokenRefresher = null;
    }

    /**
     * This constructor always sets kind 1 and stores the name in address. observer stays null,
     * which run never reads for kind 1.
     */
    public WatchFacePreviewGestureListener(auth.TokenRefresher tokenRefresher, String name) {
        this.kind = 1;
        this.observer = null;
        this.address = name;
        this.tokenRefresher = tokenRefresher;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The token itself comes from Firebase Auth, which this build has no stand-in for.
            auth.TokenRefresher.LOGGER.v("Token refreshing started");
            return;
        }
        // The name is passed as null, so only the address is chosen. observer must be non-null on
        // this path.
        hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment.selectDevice(observer.fragment, address, null);
    }
}
