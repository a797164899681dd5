package favorites;

import app.chart.paint.Utils;

import app.watch.AppConstants;
import app.watch.StringDecoder;

import android.widget.CompoundButton;

import androidx.core.view.Lpt2;

import com.bumptech.glide.PRn;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.aux;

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

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public FavoriteToggleListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Set handle0;
        Set inherit;
        Set requests;
        switch (this.kind) {
            case 0:
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.target;
                if (isChecked) {
                    purchaseFragment.binding.purchaseButton.setEnabled(true);
                    purchaseFragment.binding.subscriptionButton.setEnabled(true);
                    purchaseFragment.binding.lifetimeButton.setEnabled(true);
                    return;
                } else {
                    purchaseFragment.binding.purchaseButton.setEnabled(false);
                    purchaseFragment.binding.subscriptionButton.setEnabled(false);
                    purchaseFragment.binding.lifetimeButton.setEnabled(false);
                    return;
                }
            case 1:
                WatchFaceCustomFragment watchFaceCustomFragment = (WatchFaceCustomFragment) this.target;
                if (watchFaceCustomFragment.binding.progress.getVisibility() == 0 || (WatchFaceCardHolder) watchFaceCustomFragment.state.selectedHolder == null) {
                    return;
                }
                if (Utils.checkFlag() && watchFaceCustomFragment.purchases().isLocalFavoritesUnlocked()) {
                    handle0 = watchFaceCustomFragment.preferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (handle0 != null) {
                        handle0 = new LinkedHashSet(handle0);
                    }
                    if (isChecked) {
                        if (handle0 == null) {
                            handle0 = new LinkedHashSet();
                        }
                        handle0.add(((File) watchFaceCustomFragment.state.selectedEntry.getKey()).getName());
                        if (((WatchFaceCardHolder) watchFaceCustomFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceCardHolder) watchFaceCustomFragment.state.selectedHolder).binding.favoriteCheck.setChecked(true);
                        }
                    } else if (handle0 != null) {
                        handle0.remove(((File) watchFaceCustomFragment.state.selectedEntry.getKey()).getName());
                        if (handle0.isEmpty()) {
                            handle0 = null;
                        }
                        if (((WatchFaceCardHolder) watchFaceCustomFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((WatchFaceCardHolder) watchFaceCustomFragment.state.selectedHolder).binding.favoriteCheck.setChecked(false);
                        }
                    }
                    watchFaceCustomFragment.preferences().edit().putStringSet("pref_key_watch_face_favorites", handle0).apply();
                    return;
                }
                try {
                    PRn.I(watchFaceCustomFragment.getView(), watchFaceCustomFragment, watchFaceCustomFragment.getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", watchFaceCustomFragment.getContext().getPackageName())).switch_();
                } catch (Exception e) {
                }
                compoundButton.setChecked(false);
                return;
            case 2:
                WatchFaceDetailFragment watchFaceDetailFragment = (WatchFaceDetailFragment) this.target;
                if (watchFaceDetailFragment.binding.progress.getVisibility() == 0 || (LocalWatchFaceViewHolder) watchFaceDetailFragment.state.selectedHolder == null) {
                    return;
                }
                if (Utils.checkFlag() && watchFaceDetailFragment.purchases().isLocalFavoritesUnlocked()) {
                    inherit = watchFaceDetailFragment.preferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (inherit != null) {
                        inherit = new LinkedHashSet(inherit);
                    }
                    if (isChecked) {
                        if (inherit == null) {
                            inherit = new LinkedHashSet();
                        }
                        inherit.add(((File) watchFaceDetailFragment.state.selectedEntry.getKey()).getName());
                        if (((LocalWatchFaceViewHolder) watchFaceDetailFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((LocalWatchFaceViewHolder) watchFaceDetailFragment.state.selectedHolder).binding.favoriteCheck.setChecked(true);
                        }
                    } else if (inherit != null) {
                        inherit.remove(((File) watchFaceDetailFragment.state.selectedEntry.getKey()).getName());
                        if (inherit.isEmpty()) {
                            inherit = null;
                        }
                        if (((LocalWatchFaceViewHolder) watchFaceDetailFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                            ((LocalWatchFaceViewHolder) watchFaceDetailFragment.state.selectedHolder).binding.favoriteCheck.setChecked(false);
                        }
                    }
                    watchFaceDetailFragment.preferences().edit().putStringSet("pref_key_watch_face_favorites", inherit).apply();
                    return;
                }
                try {
                    PRn.I(watchFaceDetailFragment.getView(), watchFaceDetailFragment, watchFaceDetailFragment.getResources().getIdentifier(AppConstants.decode("", new byte[]{}), "string", watchFaceDetailFragment.getContext().getPackageName())).switch_();
                } catch (Exception e2) {
                }
                compoundButton.setChecked(false);
                return;
            case 3:
                WatchFaceListFragment watchFaceListFragment = (WatchFaceListFragment) this.target;
                if (watchFaceListFragment.binding.progress.getVisibility() == 0 || (WatchFaceViewHolder2) watchFaceListFragment.state.selectedHolder == null) {
                    return;
                }
                if (Utils.checkFlag() && watchFaceListFragment.purchases().isOnlineFavoritesUnlocked()) {
                    requests = watchFaceListFragment.preferences().getStringSet("pref_key_watch_face_favorites", null);
                    // The stored set must not be modified in place, or the change is not persisted
                    if (requests != null) {
                        requests = new LinkedHashSet(requests);
                    }
                    if (isChecked) {
                        if (requests == null) {
                            requests = new LinkedHashSet();
                        }
                        String optString = ((JSONObject) watchFaceListFragment.state.selectedJson).optString("", null);
                        if (optString != null) {
                            requests.add(optString);
                            if (((WatchFaceViewHolder2) watchFaceListFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                                ((WatchFaceViewHolder2) watchFaceListFragment.state.selectedHolder).binding.favoriteCheck.setChecked(true);
                            }
                        }
                    } else if (requests != null) {
                        String optString2 = ((JSONObject) watchFaceListFragment.state.selectedJson).optString("", null);
                        if (optString2 != null) {
                            requests.remove(optString2);
                            if (requests.isEmpty()) {
                                requests = null;
                            }
                            if (((WatchFaceViewHolder2) watchFaceListFragment.state.selectedHolder).getBindingAdapterPosition() > -1) {
                                ((WatchFaceViewHolder2) watchFaceListFragment.state.selectedHolder).binding.favoriteCheck.setChecked(false);
                            }
                        }
                    }
                    watchFaceListFragment.preferences().edit().putStringSet("pref_key_watch_face_favorites", requests).apply();
                    return;
                }
                try {
                    PRn.I(watchFaceListFragment.getView(), watchFaceListFragment, watchFaceListFragment.getResources().getIdentifier(AppConstants.decode("", new byte[]{}), "string", watchFaceListFragment.getContext().getPackageName())).switch_();
                } catch (Exception e3) {
                }
                compoundButton.setChecked(false);
                return;
            default:
                Chip chip = (Chip) this.target;
                aux checkable = chip.this_;
                if (checkable != null) {
                    com.google.android.material.internal.Prn prn = (com.google.android.material.internal.Prn) ((Lpt2) checkable).do__2;
                    if (isChecked ? prn.catch_(chip) : prn.native_(chip, prn.native_)) {
                        prn.final_();
                    }
                }
                CompoundButton.OnCheckedChangeListener listener = chip.goto_;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
