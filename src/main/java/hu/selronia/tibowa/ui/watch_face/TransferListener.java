/*
 * Upload events for the watch-face editor. The contract is implemented by WatchFaceDetailFragment,
 * which can create its ReceiverHolder on onDeviceReady and releases it on disconnect, cancel or
 * upload finish.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watch.SettingsViewModel;

/**
 * Events of an edited watch-face upload told to the editor tab: the watch's connection and the
 * transfer's start, progress and end.
 */
public interface TransferListener {

    void onConnectionChanged(boolean isConnected);

    void onDeviceReady(SettingsViewModel deviceType);

    void onDeviceDisconnected(SettingsViewModel deviceType);

    void onDeviceCanceled(SettingsViewModel deviceType);

    void onUploadFinished(boolean contentTransfer);

    void onUploadStarted(int maxProgress);

    void onUploadProgress(int progress);

    /**
     * WatchFaceDetailFragment treats this argument as the new absolute progress, not as a delta.
     */
    void onUploadProgressChanged(int increment);
}
