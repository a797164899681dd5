/*
 * Reacts to a checked-state change in one of four ways, chosen by kind. Kind 0 enables or disables
 * three buttons on a purchase screen to match the new state. Kinds 1 to 3 serve three watch-face
 * screens. When two checks pass, the selected face's identifier is added to or removed from the
 * string set stored under the favorites preference key, and the bound row's checkbox is synced.
 * Otherwise a prompt is built and shown, and the toggle is reset to unchecked. The Material button
 * callback reuses the same logic through the CompoundButton overload.
 */
package favorites;

import app.watch.StringCodec;

import app.chart.paint.Utils;

import app.watch.AppConstants;
import app.watch.StringDecoder;

import android.widget.CompoundButton;


import com.bumptech.glide.PRn;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCardHolder;
import hu.selronia.tibowa.ui.watch_face.LocalWatchFaceViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewHolder2;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener, com.google.android.material.button.MaterialButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 for the purchase screen and 1 to 3 for the
     * watch-face screens; any other value makes a change do nothing.
     */
    public final int kind;
    /**
     * Cast in each branch to the fragment type that kind implies, so the pair given to the
     * constructor has to match or the cast throws ClassCastException.
     */
    public final Object target;

    public FavoriteToggleListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Forwards to the CompoundButton overload with a null button so both listener interfaces share
     * one body; only isChecked is carried over.
     */
    @Override // com.google.android.material.button.MaterialButton.OnCheckedChangeListener
    public final void onCheckedChanged(com.google.android.material.button.MaterialButton button, boolean isChecked) {
        onCheckedChanged((CompoundButton) null, isChecked);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each holds a copy of the stored favorites set for its own branch; null stands for no
        // stored set.
        Set handle0;
        Set inherit;
        Set requests;
        switch (this.kind) {
            case 0:
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.target;
                // The three buttons simply mirror the new state: checking enables all of them,
                // unchecking disables all of them.
                if (isChecked) {
                    purchaseFragment.binding.actionButton.setEnabled(true);
                    purchaseFragment.binding.row2Button.setEnabled(true);
                    purchaseFragment.binding.row3Button.setEnabled(true);
                    return;
                } else {
                    purchaseFragment.binding.actionButton.setEnabled(false);
                    purchaseFragment.binding.row2Button.setEnabled(false);
                    purchaseFragment.binding.row3Button.setEnabled(false);
                    return;
                }
            case 1:
                WatchFaceCustomFragment watchFaceCustomFragment = (WatchFaceCustomFragment) this.target;
                // A visibility of 0 is View.VISIBLE, so the change is ignored while the upload
                // panel shows or when no row holder is selected; neither the preference nor the
                // checkbox is touched.
                if (watchFaceCustomFragment.binding.uploadPanel.getVisibility() == 0 || (WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) watchFaceCustomFragment.adapter.selectedHolder == null) {
                    return;
                }
                // Favorites are written only when both checks pass; otherwise control falls
                // through to the prompt path below.
                if (Utils.checkFlag() && watchFaceCustomFragment.getAdConfig().isBatteryWarnEnabled()) {
                    // The null default means no favorites have been stored yet.
                    handle0 = watchFaceCustomFragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (handle0 != null) {
                        handle0 = new LinkedHashSet(handle0);
                    }
                    if (isChecked) {
                        // The first favorite creates the set; LinkedHashSet keeps names in the
                        // order they were added.
                        if (handle0 == null) {
                            handle0 = new LinkedHashSet();
                        }
                        // Stores just the file name of the selected entry's key, so a key File of
                        // /data/faces/sunrise is saved as sunrise; adding a name already present
                        // leaves the set unchanged.
                        handle0.add(((File) watchFaceCustomFragment.adapter.selectedEntry.getKey()).getName());
                        // getBindingAdapterPosition returns -1 when the holder is no longer bound
                        // to the adapter, and then the row checkbox is left alone.
                        if (((WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) watchFaceCustomFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) watchFaceCustomFragment.adapter.selectedHolder).binding.checkBox.setChecked(true);
                        }
                    } else if (handle0 != null) {
                        // Unchecking when no set is stored skips this block entirely, and null is
                        // written back below.
                        handle0.remove(((File) watchFaceCustomFragment.adapter.selectedEntry.getKey()).getName());
                        // An emptied set becomes null, so the put below removes the key instead of
                        // storing an empty set.
                        if (handle0.isEmpty()) {
                            handle0 = null;
                        }
                        if (((WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) watchFaceCustomFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) watchFaceCustomFragment.adapter.selectedHolder).binding.checkBox.setChecked(false);
                        }
                    }
                    // putStringSet with a null value acts like remove; apply updates the in-memory
                    // preferences at once and writes to disk in the background.
                    watchFaceCustomFragment.getPreferences().edit().putStringSet("pref_key_watch_face_favorites", handle0).apply();
                    return;
                }
                try {
                    // Runs when either check fails: the name is looked up as a string resource of
                    // this package and the built object is shown through switch_; any exception
                    // from building or showing it is swallowed so the reset below still runs.
                    PRn.I(watchFaceCustomFragment.getView(), watchFaceCustomFragment, watchFaceCustomFragment.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", watchFaceCustomFragment.getContext().getPackageName())).switch_();
                } catch (Exception e) {
                }
                // Resets the toggle, since nothing was saved for this change.
                compoundButton.setChecked(false);
                return;
            case 2:
                WatchFaceDetailFragment watchFaceDetailFragment = (WatchFaceDetailFragment) this.target;
                // Same flow as kind 1, but gated on the detail screen's loading view and syncing
                // this holder's checkbox field.
                if (watchFaceDetailFragment.binding.loadingView.getVisibility() == 0 || (WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) watchFaceDetailFragment.adapter.selectedHolder == null) {
                    return;
                }
                if (Utils.checkFlag() && watchFaceDetailFragment.getAdConfig().isBatteryWarnEnabled()) {
                    inherit = watchFaceDetailFragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (inherit != null) {
                        inherit = new LinkedHashSet(inherit);
                    }
                    if (isChecked) {
                        if (inherit == null) {
                            inherit = new LinkedHashSet();
                        }
                        inherit.add(((File) watchFaceDetailFragment.adapter.selectedEntry.getKey()).getName());
                        if (((WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) watchFaceDetailFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) watchFaceDetailFragment.adapter.selectedHolder).binding.checkbox.setChecked(true);
                        }
                    } else if (inherit != null) {
                        inherit.remove(((File) watchFaceDetailFragment.adapter.selectedEntry.getKey()).getName());
                        if (inherit.isEmpty()) {
                            inherit = null;
                        }
                        if (((WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) watchFaceDetailFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) watchFaceDetailFragment.adapter.selectedHolder).binding.checkbox.setChecked(false);
                        }
                    }
                    // As in kind 1, the copied and possibly null set replaces the stored one.
                    watchFaceDetailFragment.getPreferences().edit().putStringSet("pref_key_watch_face_favorites", inherit).apply();
                    return;
                }
                try {
                    PRn.I(watchFaceDetailFragment.getView(), watchFaceDetailFragment, watchFaceDetailFragment.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", watchFaceDetailFragment.getContext().getPackageName())).switch_();
                } catch (Exception e2) {
                }
                compoundButton.setChecked(false);
                return;
            case 3:
                WatchFaceListFragment watchFaceListFragment = (WatchFaceListFragment) this.target;
                // Same gate as the other watch-face screens, using this list screen's progress
                // layout.
                if (watchFaceListFragment.binding.progressLayout.getVisibility() == 0 || (WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) watchFaceListFragment.adapter.selectedHolder == null) {
                    return;
                }
                if (Utils.checkFlag() && watchFaceListFragment.getAdConfig().isBatteryWarnEnabled()) {
                    requests = watchFaceListFragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (requests != null) {
                        requests = new LinkedHashSet(requests);
                    }
                    if (isChecked) {
                        if (requests == null) {
                            requests = new LinkedHashSet();
                        }
                        // Here the stored value is a string read from the selected JSON item
                        // rather than a file name; when the field is missing, optString returns
                        // the null fallback, nothing is added, the checkbox is left as is, and the
                        // copied set is still written back unchanged.
                        String optString = ((JSONObject) watchFaceListFragment.adapter.selectedItem).optString("", null);
                        if (optString != null) {
                            requests.add(optString);
                            if (((WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) watchFaceListFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                                ((WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) watchFaceListFragment.adapter.selectedHolder).binding.checkBox.setChecked(true);
                            }
                        }
                    } else if (requests != null) {
                        // Removal reads the same JSON field, so a missing value leaves the set and
                        // checkbox unchanged.
                        String optString2 = ((JSONObject) watchFaceListFragment.adapter.selectedItem).optString("", null);
                        if (optString2 != null) {
                            requests.remove(optString2);
                            // As in the other branches, an emptied set turns into null so the key
                            // is removed.
                            if (requests.isEmpty()) {
                                requests = null;
                            }
                            if (((WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) watchFaceListFragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                                ((WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) watchFaceListFragment.adapter.selectedHolder).binding.checkBox.setChecked(false);
                            }
                        }
                    }
                    watchFaceListFragment.getPreferences().edit().putStringSet("pref_key_watch_face_favorites", requests).apply();
                    return;
                }
                try {
                    PRn.I(watchFaceListFragment.getView(), watchFaceListFragment, watchFaceListFragment.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", watchFaceListFragment.getContext().getPackageName())).switch_();
                } catch (Exception e3) {
                }
                // Unlike kinds 1 and 2, this resets the fragment's own favorite button rather than
                // the button passed in.
                watchFaceListFragment.binding.favoriteButton.setChecked(false);
                return;
            // default (Material Chip internals, a role no caller creates): moved to FavoriteToggleListenerLibraryRoles.
        }
    }
}
