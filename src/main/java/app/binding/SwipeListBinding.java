/*
 * Shows a watch-face list whose grid, info card and extra card appear or hide according to three
 * live values on WatchFaceViewModel2: firmwareName, firmwareMatches and loading. A caption is
 * formatted from the SettingsViewModel. Setters and throws_ only raise bits in dirtyFlags; catch_
 * later snapshots and clears the bits and recomputes just the outputs whose masks intersect them.
 * Live data go to import_ under slots 0, 1 and 2, the same numbers throws_ switches on to set bits
 * 0x1, 0x2 and 0x4. return_ sets 0x20, which every input mask (0x28, 0x32, 0x34, 0x35) contains,
 * forcing a full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public final class SwipeListBinding extends WatchFaceListBinding {

    /**
     * Keys map to slots 7 through 19. Slots 0 to 6 have no key and hold the views the constructor
     * passes to the superclass and tags null.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * Bits set here: 0x1 for a loading change, 0x2 for firmwareName, 0x4 for firmwareMatches, 0x8
     * for a new settings view model and 0x20 for a full rebind. catch_ ORs higher bits into its
     * local copy only.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIndexes = sparseintarray;
        sparseintarray.put(2131363202, 7);
        sparseintarray.put(2131363742, 8);
        sparseintarray.put(2131363772, 9);
        sparseintarray.put(2131363773, 10);
        sparseintarray.put(2131363763, 11);
        sparseintarray.put(2131363765, 12);
        sparseintarray.put(2131363769, 13);
        sparseintarray.put(2131363764, 14);
        sparseintarray.put(2131363778, 15);
        sparseintarray.put(2131363774, 16);
        sparseintarray.put(2131363776, 17);
        sparseintarray.put(2131363775, 18);
        sparseintarray.put(2131363777, 19);
    }

    public SwipeListBinding(View view) {
        this(view, AUX_2.switch_(view, 20, null, viewIndexes));
    }

    private SwipeListBinding(View view, Object[] aobj) {
        super(null, view, (View) aobj[7], (GridRecyclerView) aobj[6], (SwipeRefreshLayout) aobj[0],
                (MaterialTextView) aobj[4], (MaterialTextView) aobj[3], (MaterialCardView) aobj[5],
                (MaterialCardView) aobj[2], (ConstraintLayout) aobj[1], (MaterialButton) aobj[14],
                (MaterialButton) aobj[12], (MaterialCheckBox) aobj[13], (MaterialCardView) aobj[9],
                (AppCompatImageView) aobj[10], (LinearLayoutCompat) aobj[16], (AppCompatImageView) aobj[18],
                (LinearProgressIndicator) aobj[17], (MaterialTextView) aobj[19], (MaterialButton) aobj[15]);
        MaterialTextView materialtextview2 = (MaterialTextView) aobj[8];
        MaterialTextView materialtextview3 = (MaterialTextView) aobj[11];
        deviceRecyclerViewWatchFaces.setTag(null);
        deviceSwipeRefreshWatchFaces.setTag(null);
        inCaptionText.setTag(null);
        inHeadText.setTag(null);
        inInfo.setTag(null);
        inInfoView.setTag(null);
        inInfoViewContent.setTag(null);
        while_(view);
        return_();
    }

    /**
     * Reached from throws_ for slot 1, the slot catch_ gives to firmwareName. Only j == 0 raises
     * bit 0x2 and reports a change; any other j is ignored.
     */
    public final boolean onChangeSubtitleState(int j) {
        if (j == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x2;
            }
            return true;
        }
        return false;
    }

    // Applies the changed view model values to the views, guided by the dirty flag bits.
    @Override
    public final void catch_() {
        // Defaults to VISIBLE (0) and becomes GONE (8) only when the loading check below comes out
        // false.
        int additionalCardVisibility = 0;
        long dirty;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        SettingsViewModel settingsviewmodel = mViewModel;
        WatchFaceViewModel2 watchFaceViewModel = mWatchFaceViewModel;
        // The caption is reformatted only on bit 0x8 or 0x20. The settings view model is passed as
        // the format argument, even when it is null.
        String titleText = (dirty & 0x28L) != 0L
                ? inCaptionText.getResources().getString(2132018368, settingsviewmodel) : null;
        String subtitleText;
        Boolean enabled;
        boolean hasEnabled;
        // 0x37 is the union of the subtitle mask 0x32 and the firmwareMatches mask 0x35. When
        // neither hits, the subtitle, the value and its presence all stay null or false.
        if ((0x37L & dirty) != 0L) {
            if ((dirty & 0x32L) != 0L) {
                MediatorLiveData<Object> subtitleData;
                if (watchFaceViewModel != null) {
                    subtitleData = watchFaceViewModel.firmwareName;
                } else {
                    subtitleData = null;
                }
                // Passes the live data, or null when there is no watch-face view model, under slot
                // 1, which throws_ routes to onChangeSubtitleState.
                import_(1, subtitleData);
                if (subtitleData != null) {
                    subtitleText = (String) subtitleData.getValue();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirty & 0x35L) != 0L) {
                MediatorLiveData<Object> enabledData;
                if (watchFaceViewModel != null) {
                    enabledData = watchFaceViewModel.firmwareMatches;
                } else {
                    enabledData = null;
                }
                // Slot 2 matches the third branch of throws_, which raises bit 0x4 on a change.
                import_(2, enabledData);
                if (enabledData != null) {
                    enabled = (Boolean) enabledData.getValue();
                } else {
                    enabled = null;
                }
                hasEnabled = enabled != null;
                // Bit 0x80 is recorded only when firmwareMatches holds a non-null value, so the
                // negation just below is computed only from a real Boolean.
                if ((dirty & 0x34L) != 0L) {
                    if (hasEnabled) {
                        dirty |= 0x80L;
                    } else {
                        dirty |= 0x40L;
                    }
                }
                if ((dirty & 0x35L) != 0L) {
                    dirty |= hasEnabled ? 512L : 256L;
                }
            } else {
                enabled = null;
                hasEnabled = false;
            }
        } else {
            subtitleText = null;
            enabled = null;
            hasEnabled = false;
        }
        boolean notEnabled;
        if ((0x80L & dirty) != 0L) {
            notEnabled = !AUX_2.super_(enabled);
        } else {
            notEnabled = false;
        }
        long enabledDirty = dirty & 0x35L;
        boolean isEnabled;
        int gridListVisibility;
        if (enabledDirty != 0L) {
            if (hasEnabled) {
                // A null firmwareMatches counts as false here, so the grid hides and the loading
                // value is never consulted.
                isEnabled = enabled;
            } else {
                isEnabled = false;
            }
            if (enabledDirty != 0L) {
                if (isEnabled) {
                    // Bit 0x800 marks the enabled case and is the only gate for reading loading
                    // further down.
                    dirty |= 0x800L;
                } else {
                    dirty |= 0x400L;
                }
            }
            if ((dirty & 0x34L) != 0L) {
                dirty |= isEnabled ? 32768L : 16384L;
            }
            if ((dirty & 0x34L) != 0L) {
                // When enabled, the grid is VISIBLE (0); otherwise it goes
                // GONE (8).
                gridListVisibility = isEnabled ? 0 : 8;
            } else {
                gridListVisibility = 0;
            }
        } else {
            isEnabled = false;
            gridListVisibility = 0;
        }
        long cardDirty = dirty & 0x34L;
        int contentCardVisibility;
        if (cardDirty != 0L) {
            // With no value, notEnabled is forced false, so the info card shows only when
            // firmwareMatches is explicitly false. Example: true gives GONE (8), false gives
            // VISIBLE (0), and null gives GONE (8).
            if (!hasEnabled) {
                notEnabled = false;
            }
            if (cardDirty != 0L) {
                dirty |= notEnabled ? 8192L : 4096L;
            }
            if (!notEnabled) {
                contentCardVisibility = 8;
            } else {
                contentCardVisibility = 0;
            }
        } else {
            contentCardVisibility = 0;
        }
        boolean visible;
        // loading is read and handed to import_ slot 0 only when firmwareMatches is true.
        // Otherwise visible stays false and slot 0 is not passed to import_ this pass.
        if ((dirty & 0x800L) != 0L) {
            MediatorLiveData<Object> visibleData;
            if (watchFaceViewModel != null) {
                visibleData = watchFaceViewModel.loading;
            } else {
                visibleData = null;
            }
            import_(0, visibleData);
            visible = AUX_2.super_(visibleData != null ? (Boolean) visibleData.getValue() : null);
        } else {
            visible = false;
        }
        long visibleDirty = dirty & 0x35L;
        if (visibleDirty != 0L) {
            // The extra card needs both values: firmwareMatches true and loading true give VISIBLE
            // (0), while either one false or null gives GONE (8).
            if (!isEnabled) {
                visible = false;
            }
            if (visibleDirty != 0L) {
                dirty |= visible ? 131072L : 65536L;
            }
            if (!visible) {
                additionalCardVisibility = 8;
            }
        }
        // Each view is written only when its mask hits. A pass raised by bit 0x1 alone matches
        // only 0x35, so it re-evaluates both values but touches just inInfo.
        if ((dirty & 0x34L) != 0L) {
            deviceRecyclerViewWatchFaces.setVisibility(gridListVisibility);
            inInfoView.setVisibility(contentCardVisibility);
        }
        if ((dirty & 0x28L) != 0L) {
            BindingAdapters.setText(inCaptionText, titleText);
        }
        if ((dirty & 0x32L) != 0L) {
            BindingAdapters.setText(inHeadText, subtitleText);
        }
        if ((dirty & 0x35L) != 0L) {
            inInfo.setVisibility(additionalCardVisibility);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(SettingsViewModel viewmodel) {
        mViewModel = viewmodel;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 0x8;
        }
        notifyPropertyChanged(27);
        extends_();
    }

    /**
     * Reached from throws_ for slot 0, the slot catch_ gives to loading. Bit 0x1 lies only in mask
     * 0x35, so a change re-evaluates the extra card's visibility.
     */
    public final boolean onChangeTitleState(int j) {
        if (j == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            dirtyFlags = 0x20;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        if (i == 0) {
            MediatorLiveData<Object> visibleData = (MediatorLiveData<Object>) obj;
            return onChangeTitleState(j);
        } else if (i == 1) {
            MediatorLiveData<Object> subtitleData = (MediatorLiveData<Object>) obj;
            return onChangeSubtitleState(j);
        } else if (i == 2) {
            MediatorLiveData<Object> enabledData = (MediatorLiveData<Object>) obj;
            if (j == 0) {
                synchronized (this) {
                    dirtyFlags = dirtyFlags | 0x4;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
