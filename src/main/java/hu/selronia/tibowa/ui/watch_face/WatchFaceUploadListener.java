/*
 * Callbacks for the stages of a watch-face upload. The request, completion and abort carry the
 * upload's UpdateType, and progress arrives both as increments and as absolute values.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watch.UpdateType;

/**
 * Events of a custom watch-face upload told to the custom tab: the upload's request, start,
 * progress and end.
 */
public interface WatchFaceUploadListener {

    void onSpeedHintDismissed(boolean showSettings);

    void onUploadStarted(int base);

    void onUploadProgressIncremented(int progress);

    void onUploadProgress(int progress);

    void onUploadStateChanged(boolean active);

    void onUploadRequested(UpdateType t);

    void onUploadCompleted(UpdateType t);

    void onUploadAborted(UpdateType t);
}
