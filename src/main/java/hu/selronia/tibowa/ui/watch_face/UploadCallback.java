/*
 * Callback contract for catalogue uploads: connection changes, a start with the byte count,
 * progress as bytes or as a percentage, and a finish or failure flag.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watch.SettingsViewModel;

/**
 * Events of a watch-face upload told to the catalogue tab: the watch's connection and the upload's
 * start, progress and end.
 */
public interface UploadCallback {

    void onDeviceConnected(SettingsViewModel device);

    void onDeviceDisconnected(SettingsViewModel device);

    void onDeviceConnectionFailed(SettingsViewModel device);

    void onUploadStarted(int bytesToUpload);

    void onUploadProgress(int bytesTransferred);

    void setUploadProgress(int percentage);

    void onUploadFinished(boolean goNext);

    void onUploadFailed(boolean retry);
}
