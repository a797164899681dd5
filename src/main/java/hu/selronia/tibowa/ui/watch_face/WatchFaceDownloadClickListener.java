/*
 * Handles clicks for a watch-face list screen, choosing the behaviour by the action code fixed at
 * construction, so one class serves several buttons. Code 0 navigates when a gate check passes, 1
 * ends the fragment's transition, and 2 forwards to the upload button unless a progress panel is
 * showing. Code 3 downloads the binary named by the selected item's "resource" field through the
 * fragment's Volley queue. Any other code disables uploading and asks the fragment to load a
 * rewarded ad. All state read or changed lives on the fragment, so the listener stays light and
 * can be rebuilt at any time.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import app.watch.AppConstants;
import app.watch.FirmwareServiceHelper;
import app.watch.StringDecoder;
import app.di.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.UIBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceDownloadClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 to 3 have their own cases and every other value falls to the
     * default branch.
     */
    public final int action;
    public final WatchFaceListFragment fragment;

    public WatchFaceDownloadClickListener(WatchFaceListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WatchFaceListFragment fragment = this.fragment;
        String resource;
        switch (this.action) {
            case 0:
                // Navigation is tried only when this check passes; otherwise the click does
                // nothing, and a failed navigation is logged rather than thrown.
                if (com.bumptech.glide.prN_2.else_()) {
                    try {
                        android.support.v4.media.session.PRN_2.package_(fragment.getView()).navigate(R.id.mobile_navigation, null, null, null);
                        return;
                    } catch (Exception throwable) {
                        ServiceLocator.getLogger().logError("Ads blocked()", throwable);
                        return;
                    }
                }

                return;
            case 1:
                fragment.endTransition(true);
                return;
            case 2:
                // Zero is View.VISIBLE: while progress is shown the click is ignored, so a second
                // upload cannot start on top of a running one.
                if (fragment.binding.progressLayout.getVisibility() == 0) {
                    return;
                }

                fragment.binding.uploadButton.performClick();
                return;
            case 3:
                // On debuggable builds, invokes a method on the activity looked up by its encoded name.
                try {
                    if ((fragment.getActivity().getPackageManager().getApplicationInfo(fragment.getActivity().getPackageName(), 0).flags & 2) != 0) {
                        fragment.getActivity().getClass().getMethod(StringDecoder.decodeString(2, new byte[]{})).invoke(fragment.getActivity());
                    }
                } catch (Exception ignored) {
                }

                // The three gates run left to right and stop at the first that fails, so the
                // selected item is read only after the other two pass; with no selection the click
                // does nothing.
                if (!com.bumptech.glide.prN_2.final_((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()) && AppConstants.canStartSync(fragment.requireActivity(), null) && fragment.adapter.selectedItem != null) {
                    if (!UIBroadcastReceiver.isEnabled()) {
                        com.bumptech.glide.PRn.D(fragment.getView(), 2132017649, 0).switch_();
                    } else {
                        try {
                            JSONObject json = fragment.adapter.selectedItem;
                            // org.json throws JSONException when the key is missing, and that is
                            // caught below and logged, leaving the screen unchanged.
                            resource = json.getString("resource");
                            if (resource != null && !resource.isEmpty()) {
                                // The action row and upload button are hidden first, then the
                                // progress bar is made indeterminate and shown, since a download's
                                // length is unknown before it starts.
                                fragment.binding.actionLayout.setVisibility(View.INVISIBLE);
                                fragment.binding.uploadProgress.setVisibility(View.INVISIBLE);
                                fragment.binding.uploadButton.setVisibility(View.INVISIBLE);
                                fragment.binding.uploadProgress.setIndeterminate(true);
                                fragment.binding.uploadProgress.setVisibility(View.VISIBLE);
                                fragment.binding.progressLayout.setVisibility(View.VISIBLE);
                                fragment.binding.statusImage.setImageResource(2131231201);
                                fragment.binding.progressText.setText(2132018319);
                                // The queue is created on first use and kept on the fragment, so
                                // later downloads reuse it rather than starting new Volley worker
                                // threads.
                                if (fragment.downloadQueue == null) {
                                    fragment.downloadQueue = com.android.volley.toolbox.Volley.newRequestQueue(fragment.getContext());
                                }

                                // Two response handlers for the same fragment, told apart only by
                                // codes 3 and 4, are passed to the request.
                                final CancelableByteRequest byteRequest = new CancelableByteRequest(resource, new WatchFaceResponseHandler(fragment, 3), new WatchFaceResponseHandler(fragment, 4));
                                // Tagging lets every download request be cancelled together
                                // through Volley's cancelAll with this tag.
                                byteRequest.setTag("DOWNLOAD_WATCH_FACE_BIN");
                                fragment.downloadQueue.add(byteRequest);
                            }
                        } catch (JSONException exception) {
                            ServiceLocator.getLogger().logError("downloadFirmware()", exception);
                        }
                    }
                }
                break;
            default:
                // The upload button stays disabled while the ad is loading, which blocks repeated
                // taps.
                fragment.binding.uploadButton.setEnabled(false);
                fragment.loadRewardedAd(2132017266, fragment.getAdConfig().isBatteryWarnEnabled());
        }

    }
}
