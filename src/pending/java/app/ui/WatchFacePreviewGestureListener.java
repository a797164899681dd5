package app.ui;

/**
 * Selects the address typed in the MAC address dialog (kind 0) on the discover sheet, with no name.
 */
public final class WatchFacePreviewGestureListener implements Runnable {
    public final int kind;
    public final MacAddressObserver observer;
    public final String address;

    public WatchFacePreviewGestureListener(int kind, MacAddressObserver observer, String address) {
        this.kind = kind;
        this.observer = observer;
        this.address = address;
    }

    @Override
    public void run() {
        hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment.selectDevice(observer.fragment, address, null);
    }
}
