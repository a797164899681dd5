/*
 * Binds three toggle groups and a label to a WeatherSettingsViewModel: the groups show the checked
 * button given by the model's locationIconRes, providerTitleRes and unitsTitleRes, and the label's
 * visibility follows locationEnabled. Each of those four LiveData values owns one bit of
 * mDirtyFlags (8, 2, 1 and 4); throws_ sets that bit when given the value's id with a field id of
 * 0, and return_ sets bit 32 for a full refresh. catch_ then takes and clears the bits under the
 * object's lock, reads only the values whose own bit or bit 16 or 32 is set, and writes only the
 * matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.weather.WeatherSettingsViewModel;
import app.ui.ViewBindingAdapters;

public final class ToggleGroupsBindingImpl extends ToggleGroupsBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created with this binding and ids 0, 1 and 2; catch_ attaches them to the first, second and
     * third toggle group in that order on a full refresh.
     */
    public final ToggleGroupListener mCallback0 = new ToggleGroupListener(this, 0);
    public final ToggleGroupListener mCallback1 = new ToggleGroupListener(this, 1);
    public final ToggleGroupListener mCallback2 = new ToggleGroupListener(this, 2);
    /**
     * -1 is replaced by 32 when the constructor calls return_, so the first catch_ runs the
     * one-time setup and reads all four values.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362129, 6);
        sparseIntArray.put(2131363831, 7);
        sparseIntArray.put(2131363830, 8);
        sparseIntArray.put(2131363828, 9);
        sparseIntArray.put(2131363835, 10);
        sparseIntArray.put(2131363834, 11);
        sparseIntArray.put(2131363833, 12);
        sparseIntArray.put(2131363826, 13);
        sparseIntArray.put(2131363824, 14);
        sparseIntArray.put(2131363827, 15);
        sparseIntArray.put(2131362115, 16);
        sparseIntArray.put(2131362116, 17);
    }

    public ToggleGroupsBindingImpl(View view) {
        this(view, AUX_2.switch_(view, 18, null, sViewsWithIds));
    }

    private ToggleGroupsBindingImpl(View view, Object[] bindings) {
        // Field initializers, including the three callbacks and the -1 flags, run right after this
        // super call and before the statements below.
        super(null, view, (ConstraintLayout) bindings[1], (View) bindings[6], (MaterialButtonToggleGroup) bindings[4], (MaterialTextView) bindings[5], (MaterialButtonToggleGroup) bindings[2], (MaterialButtonToggleGroup) bindings[3]);
        MaterialButton materialButton = (MaterialButton) bindings[16];
        MaterialButton materialButton2 = (MaterialButton) bindings[17];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        View view2 = (View) bindings[6];
        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) bindings[4];
        MaterialButton materialButton3 = (MaterialButton) bindings[14];
        MaterialTextView materialTextView = (MaterialTextView) bindings[5];
        MaterialTextView materialTextView2 = (MaterialTextView) bindings[13];
        MaterialButton materialButton4 = (MaterialButton) bindings[15];
        MaterialButton materialButton5 = (MaterialButton) bindings[9];
        MaterialButtonToggleGroup materialButtonToggleGroup2 = (MaterialButtonToggleGroup) bindings[2];
        MaterialButton materialButton6 = (MaterialButton) bindings[8];
        MaterialTextView materialTextView3 = (MaterialTextView) bindings[7];
        MaterialButtonToggleGroup materialButtonToggleGroup3 = (MaterialButtonToggleGroup) bindings[3];
        MaterialButton materialButton7 = (MaterialButton) bindings[12];
        MaterialButton materialButton8 = (MaterialButton) bindings[11];
        MaterialTextView materialTextView4 = (MaterialTextView) bindings[10];
        this.rootLayout.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.firstToggleGroup.setTag(null);
        this.labelText.setTag(null);
        this.secondToggleGroup.setTag(null);
        this.thirdToggleGroup.setTag(null);
        while_(view);
        this.return_();
    }

    /**
     * Reached through throws_ for id 0, unitsTitleRes; only field id 0 counts and marks bit 1 with
     * a true result, while any other id leaves the flags alone and returns false.
     */
    public final boolean onFlagZeroChanged(int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void catch_() {
        long j11;
        int i11;
        int i12;
        int i13;
        int i14;
        // Reading and zeroing together under the lock means a change reported while views are
        // updated sets a new bit for the next pass rather than being erased.
        synchronized (this) {
            j11 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WeatherSettingsViewModel viewModel = this.viewModel;
        // 63 is 1+2+4+8+16+32; with none of these bits set, every value stays 0 and no LiveData is
        // read.
        if ((63 & j11) != 0) {
            // 49 = 1 + 16 + 32. Example: after throws_(0, 0, x) the flags are 1, 1 & 49 = 1, so
            // only this block and the third group's update run.
            if ((j11 & 49) != 0) {
                MediatorLiveData<Object> unitsTitleRes;
                if (viewModel != null) {
                    unitsTitleRes = viewModel.unitsTitleRes;
                } else {
                    unitsTitleRes = null;
                }
                // The id 0 passed here is the one under which throws_ sets bit 1 for this same
                // LiveData, so the two must stay paired.
                import_(0, unitsTitleRes);
                i11 = AUX_2.finally_(unitsTitleRes != null ? (Integer) unitsTitleRes.getValue() : null);
            } else {
                i11 = 0;
            }
            // 50 = 2 + 16 + 32, for providerTitleRes (bit 2, id 1).
            if ((j11 & 50) != 0) {
                MediatorLiveData<Object> providerTitleRes;
                if (viewModel != null) {
                    providerTitleRes = viewModel.providerTitleRes;
                } else {
                    providerTitleRes = null;
                }
                import_(1, providerTitleRes);
                i14 = AUX_2.finally_(providerTitleRes != null ? (Integer) providerTitleRes.getValue() : null);
            } else {
                i14 = 0;
            }
            // 52 = 4 + 16 + 32, for locationEnabled (bit 4, id 2).
            if ((j11 & 52) != 0) {
                MediatorLiveData<Object> locationEnabled;
                if (viewModel != null) {
                    locationEnabled = viewModel.locationEnabled;
                } else {
                    locationEnabled = null;
                }
                import_(2, locationEnabled);
                boolean enabled = AUX_2.super_(locationEnabled != null ? (Boolean) locationEnabled.getValue() : null);
                if ((j11 & 52) != 0) {
                    if (enabled) {
                        j11 |= 128;
                    } else {
                        j11 |= 64;
                    }
                }
                // View.GONE (8) when locationEnabled is false, View.VISIBLE (0) when it is true.
                if (!enabled) {
                    i13 = 8;
                } else {
                    i13 = 0;
                }
            } else {
                i13 = 0;
            }
            // 56 = 8 + 16 + 32, for locationIconRes (bit 8, id 3).
            if ((j11 & 56) != 0) {
                MediatorLiveData<Object> locationIconRes;
                if (viewModel != null) {
                    locationIconRes = viewModel.locationIconRes;
                } else {
                    locationIconRes = null;
                }
                import_(3, locationIconRes);
                i12 = AUX_2.finally_(locationIconRes != null ? (Integer) locationIconRes.getValue() : null);
            } else {
                i12 = 0;
            }
        } else {
            i12 = 0;
            i11 = 0;
            i14 = 0;
            i13 = 0;
        }
        // Each write below tests the same mask as the block that computed its value, so the zero
        // defaults are never applied to a view.
        if ((j11 & 56) != 0) {
            ViewBindingAdapters.setCheckedButton(this.firstToggleGroup, i12);
        }
        // Bit 32 only: listeners and the label text are set once per full refresh, not on every
        // LiveData change.
        if ((j11 & 32) != 0) {
            ViewBindingAdapters.setListener(this.firstToggleGroup, this.mCallback0);
            MaterialTextView textView = this.labelText;
            // The label text is one string from the view's resources formatted with a second one;
            // it does not depend on the model.
            BindingAdapters.setText(textView, textView.getResources().getString(2132017885, this.labelText.getResources().getString(2132017331)));
            ViewBindingAdapters.setListener(this.secondToggleGroup, this.mCallback1);
            ViewBindingAdapters.setListener(this.thirdToggleGroup, this.mCallback2);
        }
        if ((j11 & 52) != 0) {
            this.labelText.setVisibility(i13);
        }
        if ((j11 & 50) != 0) {
            ViewBindingAdapters.setCheckedButton(this.secondToggleGroup, i14);
        }
        if ((j11 & 49) != 0) {
            ViewBindingAdapters.setCheckedButton(this.thirdToggleGroup, i11);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Reached through throws_ for id 2, locationEnabled; field id 0 sets bit 4, any other id
     * returns false.
     */
    public final boolean onFlagTwoChanged(int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Reached through throws_ for id 1, providerTitleRes; field id 0 sets bit 2.
     */
    public final boolean onFlagOneChanged(int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // 32 alone passes every mask in catch_ (49, 50, 52, 56) and also runs the bit-32
            // setup.
            this.mDirtyFlags = 32;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int i11, int i12, Object obj) {
        // i11 picks the LiveData (0 to 3) and i12 must be 0. Example: throws_(3, 0, x) sets bit 8,
        // so catch_ rereads locationIconRes and updates the first group; throws_(3, 1, x) or an
        // i11 of 4 returns false and changes nothing.
        if (i11 != 0) {
            if (i11 != 1) {
                if (i11 != 2) {
                    if (i11 != 3) {
                        return false;
                    }
                    MediatorLiveData<Object> liveData = (MediatorLiveData<Object>) obj;
                    if (i12 != 0) {
                        return false;
                    }
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                MediatorLiveData<Object> liveData = (MediatorLiveData<Object>) obj;
                return onFlagTwoChanged(i12);
            }
            MediatorLiveData<Object> liveData = (MediatorLiveData<Object>) obj;
            return onFlagOneChanged(i12);
        }
        MediatorLiveData<Object> liveData = (MediatorLiveData<Object>) obj;
        return onFlagZeroChanged(i12);
    }
}
