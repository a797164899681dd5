/*
 * Binds two view models to a pulse and heart-rate settings form. SettingsViewModel.customInterval
 * shows or hides eight views. Five LiveData fields of PulseSettingsViewModel select buttons in two
 * toggle groups, enable inputs by pulse mode, fill the min input with a formatted range and gate
 * six inputs on heart rate being enabled. Each LiveData is registered under a local id from 0 to
 * 4, and throws_ turns a change on id n into dirty bit 1 << n; setViewModel sets 0x20 and
 * invalidateAll sets 0x80. executeBindings reads only the sources whose masks match and writes
 * only the views they feed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.pulse.PulseSettingsViewModel;
import app.watch.SettingsViewModel;
import app.adapters.BindingAdapters;
import app.ui.ViewBindingAdapters;

public final class ReminderSettingsBinding2 extends SettingsFormBinding3 {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Indexes 0 and 1 tell the two listeners apart; on a full pass, modeListener goes to
     * toggleGroup and periodListener to secondToggleGroup.
     */
    public final ToggleGroupListener modeListener = new ToggleGroupListener(this, 0);
    public final ToggleGroupListener periodListener = new ToggleGroupListener(this, 1);
    /**
     * Bits 0x1 to 0x10 follow the five LiveData ids, 0x20 marks a new SettingsViewModel and 0x80 a
     * full invalidate; 0x80 is in every mask tested, and 0x40 sits in every chart-model mask as
     * well.
     */
    public long dirtyFlags = -1L;

    // view id -> binding index for views without a binding expression
    static {
        // Assigns slots 15 to 27 to views reached by id; the constructor's array has 28 slots so
        // that index 27 fits.
        viewIndexMap.put(2131362129, 15);
        viewIndexMap.put(2131362117, 16);
        viewIndexMap.put(2131363281, 17);
        viewIndexMap.put(2131363262, 18);
        viewIndexMap.put(2131363260, 19);
        viewIndexMap.put(2131363263, 20);
        viewIndexMap.put(2131363279, 21);
        viewIndexMap.put(2131363276, 22);
        viewIndexMap.put(2131363101, 23);
        viewIndexMap.put(2131363267, 24);
        viewIndexMap.put(2131363264, 25);
        viewIndexMap.put(2131362115, 26);
        viewIndexMap.put(2131362116, 27);
    }

    public ReminderSettingsBinding2(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 28, null, viewIndexMap));
    }

    private ReminderSettingsBinding2(View root, Object[] bindings) {
        super(null, root
                , (View) bindings[15]
                , new androidx.databinding.Con_2((ViewStub) bindings[23])
                , (MaterialButtonToggleGroup) bindings[1]
                , (TextInputEditText) bindings[25]
                , (TextInputLayout) bindings[14]
                , (AppCompatImageView) bindings[13]
                , (TextInputEditText) bindings[24]
                , (TextInputLayout) bindings[12]
                , (MaterialButtonToggleGroup) bindings[6]
                , (MaterialButton) bindings[7]
                , (MaterialButton) bindings[8]
                , (MaterialTextView) bindings[5]
                , (RangeSlider) bindings[11]
                , (MaterialTextView) bindings[9]
                , (TextInputEditText) bindings[10]
                , (TextInputEditText) bindings[22]
                , (TextInputLayout) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (TextInputEditText) bindings[21]
                , (TextInputLayout) bindings[2]
                );
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        // Points bindingComponent's native_ back at this binding; its class_ is checked at the end
        // of each pass.
        this.bindingComponent.native_ = this;
        // Clears the layout tags of the views that carry binding expressions, now that fields hold
        // them.
        this.toggleGroup.setTag(null);
        this.extraLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.minLayout.setTag(null);
        this.secondToggleGroup.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.rangeSlider.setTag(null);
        this.valueText.setTag(null);
        this.minInput.setTag(null);
        this.secondLayout.setTag(null);
        this.iconView.setTag(null);
        this.firstLayout.setTag(null);

        setRootTag(root);
        // Sets 0x80, so the first pass reads every source and attaches both toggle listeners.
        invalidateAll();
    }

    public final boolean onChartViewModelPulseEnabled(int fieldId) {
        // Only fieldId 0 sets 0x1 for pulseEnabled; any other id returns false with the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so bits raised while views are being written
            // survive into the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;
        PulseSettingsViewModel chartViewModel = this.chartViewModel;
        // 0xa0 covers a new SettingsViewModel (0x20) and a full pass (0x80); chart-model bits
        // never touch custom interval visibility.
        long viewModelFlags = dirtyFlags & 0xa0L;
        int viewModelCustomIntervalVisi;
        if (viewModelFlags != 0) {
            boolean viewModelItemSelected;
            // A null SettingsViewModel counts as no custom interval, which hides the eight
            // dependent views.
            if (viewModel != null) {
                // read viewModel.customInterval
                viewModelItemSelected = viewModel.isCustomInterval();
            } else {
                viewModelItemSelected = false;
            }
            if (viewModelFlags != 0) {
                dirtyFlags |= viewModelItemSelected ? 0x200L : 0x100L;
            }
            viewModelCustomIntervalVisi = viewModelItemSelected ? View.VISIBLE : View.GONE;
        } else {
            viewModelCustomIntervalVisi = 0;
        }
        Boolean nullBoolean = null;
        androidx.lifecycle.MediatorLiveData<Object> chartViewModelPulseMode1 = null;
        int chartViewModelPulseEnabled;
        int chartViewModelModeLabel;
        String chartViewModelPulseModeval;
        boolean chartViewModelPulseModeTimed;
        boolean chartViewModelPulseModeEqualsOff;
        String heartRateRangeText;
        boolean chartViewModelHeartRateEnabled;
        // 0xdf is the union of every chart mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd4); outside it, the
        // defaults below are never written to a view.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.MediatorLiveData<Object> chartViewModelPulseEnabled1;
                if (chartViewModel != null) {
                    // read chartViewModel.pulseEnabled
                    chartViewModelPulseEnabled1 = chartViewModel.pulseEnabled;
                } else {
                    chartViewModelPulseEnabled1 = null;
                }
                // Local id 0 matches case 0 in throws_; safeUnbox turns a missing Integer into 0,
                // which becomes the checked button of secondToggleGroup.
                updateLiveDataRegistration(0, chartViewModelPulseEnabled1);
                chartViewModelPulseEnabled = androidx.databinding.ViewDataBinding.safeUnbox(
                        chartViewModelPulseEnabled1 != null ? (Integer) chartViewModelPulseEnabled1.getValue() : null);
            } else {
                chartViewModelPulseEnabled = 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.lifecycle.MediatorLiveData<Object> chartViewModelModeLabel1;
                if (chartViewModel != null) {
                    // read chartViewModel.modeLabel
                    chartViewModelModeLabel1 = chartViewModel.modeLabel;
                } else {
                    chartViewModelModeLabel1 = null;
                }
                // Local id 1; its Integer, or 0 when missing, selects the checked button of
                // toggleGroup.
                updateLiveDataRegistration(1, chartViewModelModeLabel1);
                chartViewModelModeLabel = androidx.databinding.ViewDataBinding.safeUnbox(
                        chartViewModelModeLabel1 != null ? (Integer) chartViewModelModeLabel1.getValue() : null);
            } else {
                chartViewModelModeLabel = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (chartViewModel != null) {
                    // read chartViewModel.pulseMode
                    chartViewModelPulseMode1 = chartViewModel.pulseMode;
                } else {
                    chartViewModelPulseMode1 = null;
                }
                // Local id 2; the mode string is compared only with the literals TIMED and OFF.
                updateLiveDataRegistration(2, chartViewModelPulseMode1);
                if (chartViewModelPulseMode1 != null) {
                    chartViewModelPulseModeval = (String) chartViewModelPulseMode1.getValue();
                } else {
                    chartViewModelPulseModeval = null;
                }
                // Calling equals on the literal handles a null mode: timed is false and not-OFF is
                // true, which enables primaryButton and secondaryButton and disables the three
                // timed views.
                chartViewModelPulseModeTimed = "TIMED".equals(chartViewModelPulseModeval);
                chartViewModelPulseModeEqualsOff = !"OFF".equals(chartViewModelPulseModeval);
            } else {
                chartViewModelPulseMode1 = null;
                chartViewModelPulseModeval = null;
                chartViewModelPulseModeTimed = false;
                chartViewModelPulseModeEqualsOff = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.MediatorLiveData<Object> chartViewModelHeartRateRange1;
                if (chartViewModel != null) {
                    // read chartViewModel.heartRateRange
                    chartViewModelHeartRateRange1 = chartViewModel.heartRateRange;
                } else {
                    chartViewModelHeartRateRange1 = null;
                }
                // Local id 3; the value is an int array whose index 0 is shown first and index 1
                // second.
                updateLiveDataRegistration(3, chartViewModelHeartRateRange1);
                int[] chartViewModelHeartRateRangeint;
                if (chartViewModelHeartRateRange1 != null) {
                    chartViewModelHeartRateRangeint = (int[]) chartViewModelHeartRateRange1.getValue();
                } else {
                    chartViewModelHeartRateRangeint = null;
                }
                int chartViewModelHeartRateRangeintVary1;
                int chartViewModelHeartRateRangeintVary_1;
                if (chartViewModelHeartRateRangeint != null) {
                    // getFromArray gives 0 for an index past the end, so a one-element array {70}
                    // shows 70 then 0, and a null array shows 0 and 0.
                    chartViewModelHeartRateRangeintVary1 = androidx.databinding.ViewDataBinding.getFromArray(chartViewModelHeartRateRangeint, 1);
                    chartViewModelHeartRateRangeintVary_1 = androidx.databinding.ViewDataBinding.getFromArray(chartViewModelHeartRateRangeint, 0);
                } else {
                    chartViewModelHeartRateRangeintVary_1 = 0;
                    chartViewModelHeartRateRangeintVary1 = 0;
                }
                // With {60, 110} the text reads 60 and the unit, a comma, then 110 and the same
                // unit string again.
                String upperText = String.valueOf(chartViewModelHeartRateRangeintVary1);
                // "lower unit, upper unit" with a thin space before each unit
                heartRateRangeText = androidx.appcompat.widget.cOM1_2.package_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.package_(androidx.appcompat.widget.cOM1_2.switch_(String.valueOf(chartViewModelHeartRateRangeintVary_1),
                        "\u2009")).append(this.minInput.getResources().getString(2132017495)).toString(), ", "), upperText), "\u2009"))
                        .append(this.minInput.getResources().getString(2132017495)).toString();
            } else {
                heartRateRangeText = null;
            }
            long heartRateFlags = dirtyFlags & 0xd4L;
            if (heartRateFlags != 0) {
                androidx.lifecycle.MediatorLiveData<Object> chartViewModelHeartRateEnabled1;
                if (chartViewModel != null) {
                    // read chartViewModel.heartRateEnabled
                    chartViewModelHeartRateEnabled1 = chartViewModel.heartRateEnabled;
                } else {
                    chartViewModelHeartRateEnabled1 = null;
                }
                // Local id 4; a missing Boolean reads as false.
                updateLiveDataRegistration(4, chartViewModelHeartRateEnabled1);
                chartViewModelHeartRateEnabled = androidx.databinding.ViewDataBinding.safeUnbox(
                        chartViewModelHeartRateEnabled1 != null ? (Boolean) chartViewModelHeartRateEnabled1.getValue() : nullBoolean);
                // Setting 0x800 on the local copy when heart rate is enabled triggers the
                // pulseMode reread after this branch.
                if (heartRateFlags != 0) {
                    if (chartViewModelHeartRateEnabled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            } else {
                chartViewModelHeartRateEnabled = false;
            }
        } else {
            heartRateRangeText = null;
            chartViewModelPulseModeval = null;
            chartViewModelPulseModeTimed = false;
            chartViewModelPulseEnabled = 0;
            chartViewModelModeLabel = 0;
            chartViewModelHeartRateEnabled = false;
            chartViewModelPulseModeEqualsOff = false;
        }

        // Worked case: only heartRateEnabled changes, so 0x10 is set and 0xc4 is not; the
        // pulseMode branch above was skipped, and not-OFF stayed false. With heart rate now true,
        // 0x800 rereads pulseMode and re-registers id 2, so inputsEnabled reflects the current
        // mode instead of that false default.
        if ((dirtyFlags & 0x800L) != 0) {
            if (chartViewModel != null) {
                chartViewModelPulseMode1 = chartViewModel.pulseMode;
            }
            updateLiveDataRegistration(2, chartViewModelPulseMode1);
            // When the LiveData is null, the value from the earlier read (or null) is used, and
            // null compares as not OFF.
            chartViewModelPulseModeEqualsOff = !"OFF".equals(chartViewModelPulseMode1 != null ? (String) chartViewModelPulseMode1.getValue() : chartViewModelPulseModeval);
        }
        long heartRateEnabledFlags = 0xd4L & dirtyFlags;
        boolean inputsEnabled;
        // Example: heart rate enabled with mode TIMED gives true, while mode OFF or heart rate
        // disabled gives false and disables the six range inputs.
        if (heartRateEnabledFlags != 0 && chartViewModelHeartRateEnabled) {
            // heart rate enabled and pulse mode not "OFF"
            inputsEnabled = chartViewModelPulseModeEqualsOff;
        } else {
            inputsEnabled = false;
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Runs for a modeLabel change, a full pass or bit 0x40.
            ViewBindingAdapters.setCheckedButton(this.toggleGroup, chartViewModelModeLabel);
        }
        // Listeners are attached only on a full pass (0x80), never on model or LiveData changes.
        if ((0x80L & dirtyFlags) != 0) {
            ViewBindingAdapters.setListener(this.toggleGroup, modeListener);
            ViewBindingAdapters.setListener(this.secondToggleGroup, periodListener);
        }
        // Uses the same 0xd4 mask as above, so enabled state follows changes to both
        // heartRateEnabled and pulseMode.
        if (heartRateEnabledFlags != 0) {
            this.extraLayout.setEnabled(inputsEnabled);
            this.closeIcon.setEnabled(inputsEnabled);
            this.minLayout.setEnabled(inputsEnabled);
            this.rangeSlider.setEnabled(inputsEnabled);
            this.valueText.setEnabled(inputsEnabled);
            this.minInput.setEnabled(inputsEnabled);
        }
        // Visibility and enabled state are separate: the SettingsViewModel can hide these views
        // while their enabled state still comes from the chart model.
        if ((0xa0L & dirtyFlags) != 0) {
            this.extraLayout.setVisibility((viewModelCustomIntervalVisi));
            this.closeIcon.setVisibility((viewModelCustomIntervalVisi));
            this.minLayout.setVisibility((viewModelCustomIntervalVisi));
            this.secondToggleGroup.setVisibility((viewModelCustomIntervalVisi));
            this.titleText.setVisibility((viewModelCustomIntervalVisi));
            this.rangeSlider.setVisibility((viewModelCustomIntervalVisi));
            this.valueText.setVisibility((viewModelCustomIntervalVisi));
            this.minInput.setVisibility((viewModelCustomIntervalVisi));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapters.setCheckedButton(this.secondToggleGroup, chartViewModelPulseEnabled);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Two buttons follow not-OFF and three views follow TIMED, so a mode that is neither
            // enables the buttons and disables the timed views.
            this.primaryButton.setEnabled(chartViewModelPulseModeEqualsOff);
            this.secondaryButton.setEnabled(chartViewModelPulseModeEqualsOff);
            this.secondLayout.setEnabled(chartViewModelPulseModeTimed);
            this.iconView.setEnabled(chartViewModelPulseModeTimed);
            this.firstLayout.setEnabled(chartViewModelPulseModeTimed);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // minInput gets the formatted range; it is also among the views enabled and shown by
            // the blocks above.
            BindingAdapters.setText(this.minInput, heartRateRangeText);
        }
        // A null class_ is skipped; otherwise its class_() runs after this binding's own writes.
        androidx.databinding.AUX_2 infoStubBinding = this.bindingComponent.class_;
        if (infoStubBinding != null) {
            infoStubBinding.class_();
        }
    }

    public final boolean onChartViewModelPulseMode(int fieldId) {
        // Only fieldId 0 sets 0x4, which reaches the button and timed-view block and, through
        // 0xd4, the enabled state of the inputs.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks only this binding's bits, not bindingComponent.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(SettingsViewModel viewModel) {
        // 0x20 is tested only in the 0xa0 mask, so a new SettingsViewModel redoes the visibility
        // block and leaves the chart-driven views as they were.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public final boolean onChartViewModelModeLabel(int fieldId) {
        // Only fieldId 0 sets 0x2, which redoes only the checked button of toggleGroup.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x80 lies in every mask, so this one bit reruns every view
            // block and the listener block.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    public final boolean onChartViewModelHeartRateRange(int fieldId) {
        // Only fieldId 0 sets 0x8; the 0xc8 mask then rebuilds only the range text.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Local ids 0 to 4 are pulseEnabled, modeLabel, pulseMode, heartRateRange and
        // heartRateEnabled, as registered in executeBindings; each maps to bit 1 << id.
        switch (localFieldId) {
            case 0 :
                return onChartViewModelPulseEnabled(fieldId);
            case 1 :
                return onChartViewModelModeLabel(fieldId);
            case 2 :
                return onChartViewModelPulseMode(fieldId);
            case 3 :
                return onChartViewModelHeartRateRange(fieldId);
            case 4 :
                // A heartRateEnabled change sets 0x10, which reaches the 0xd4 blocks.
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
}
