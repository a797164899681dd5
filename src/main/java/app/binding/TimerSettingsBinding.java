/*
 * Binds a settings screen to two view models: the app.watch SettingsViewModel in model decides
 * which sections and the second switch may show, while the app.ui SettingsViewModel in viewModel
 * supplies eight LiveData values for toggle selections, switch states, slider positions, duration
 * labels and visibilities. Every change is recorded as a bit in dirtyFlags: throws_ sets one bit
 * per observed LiveData, setModel sets 0x100, and return_ resets the flags to 0x400, a bit
 * contained in every view-writing mask. catch_ takes and clears the bits under the object's lock,
 * recomputes only the values whose masks are hit, and writes them to the views, attaching six
 * callbacks and two listeners along the way. The public constructor wires the views from a 41-slot
 * bindings array and then calls return_ for the first full pass.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import app.watch.SettingsViewModel;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class TimerSettingsBinding extends SliderFormBinding3 {

    // Maps 21 view ids, one each, to slots 20 through 40 of the array the private constructor
    // reads.
    public static final SparseIntArray viewIndexes;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131362253, 20);
        sparseIntArray.put(2131362258, 21);
        sparseIntArray.put(2131362231, 22);
        sparseIntArray.put(2131362229, 23);
        sparseIntArray.put(2131362230, 24);
        sparseIntArray.put(2131362228, 25);
        sparseIntArray.put(2131362237, 26);
        sparseIntArray.put(2131362243, 27);
        sparseIntArray.put(2131362235, 28);
        sparseIntArray.put(2131362233, 29);
        sparseIntArray.put(2131362236, 30);
        sparseIntArray.put(2131362241, 31);
        sparseIntArray.put(2131362239, 32);
        sparseIntArray.put(2131363101, 33);
        sparseIntArray.put(2131362263, 34);
        sparseIntArray.put(2131362271, 35);
        sparseIntArray.put(2131362261, 36);
        sparseIntArray.put(2131362259, 37);
        sparseIntArray.put(2131362262, 38);
        sparseIntArray.put(2131362273, 39);
        sparseIntArray.put(2131362272, 40);
    }

    // Bit 1 << k for k from 0 to 7 marks LiveData k as changed, 0x100 marks the model and 0x400 a
    // full rebind, and 0x200 appears in every viewModel mask; outside the constructor it is read
    // and written only inside synchronized(this).
    public long dirtyFlags;
    // Each SettingsCallback gets this binding and an id from 0 to 5; catch_ hands them to the
    // views on full-rebind passes and with the listeners on 0x600 passes.
    public final SettingsCallback firstCallback;
    public final SettingsCallback secondCallback;
    public final SettingsCallback thirdCallback;
    public final SettingsCallback fourthCallback;
    public final SettingsCallback fifthCallback;
    // Created lazily in catch_ the first time a non-null viewModel is bound, then reused, with its
    // viewModel field reassigned on every pass that hits 0x600.
    public FilterCheckListener2 timeChangeListener;
    public FilterCheckListener2 durationChangeListener;
    public final SettingsCallback sixthCallback;

    public TimerSettingsBinding(View rootView) {
        // 41 is one more than the highest slot the private constructor reads, which is 40.
        this(rootView, androidx.databinding.AUX_2.switch_(rootView, 41, null, viewIndexes));
    }

    @SuppressWarnings("this-escape")
    private TimerSettingsBinding(View rootView, Object[] bindings) {
        super(
                null,
                rootView,
                (TextInputEditText) bindings[25],
                (TextInputLayout) bindings[24],
                (TextInputEditText) bindings[22],
                (TextInputLayout) bindings[1],
                (MaterialButtonToggleGroup) bindings[8],
                (AppCompatImageView) bindings[10],
                (TextInputEditText) bindings[32],
                (TextInputLayout) bindings[11],
                (TextInputEditText) bindings[31],
                (TextInputLayout) bindings[9],
                (MaterialDivider) bindings[4],
                (Slider) bindings[7],
                (TextInputLayout) bindings[5],
                (TextInputEditText) bindings[6],
                (MaterialButtonToggleGroup) bindings[12],
                (MaterialSwitch) bindings[19],
                (AppCompatImageView) bindings[14],
                (Slider) bindings[18],
                (TextInputLayout) bindings[15],
                (TextInputLayout) bindings[16],
                (TextInputLayout) bindings[13],
                (TextInputEditText) bindings[17],
                (TextInputEditText) bindings[40],
                (TextInputEditText) bindings[39],
                (MaterialSwitch) bindings[3],
                (MaterialDivider) bindings[2],
                new androidx.databinding.Con_2((ViewStub) bindings[33]));
        // The callbacks are built before return_ below, so they are non-null when the first 0x400
        // pass attaches them.
        this.firstCallback = new SettingsCallback(this, 0);
        this.secondCallback = new SettingsCallback(this, 1);
        this.thirdCallback = new SettingsCallback(this, 2);
        this.fourthCallback = new SettingsCallback(this, 3);
        this.fifthCallback = new SettingsCallback(this, 4);
        this.sixthCallback = new SettingsCallback(this, 5);
        // -1 marks every bit dirty; return_ at the end replaces this with 0x400 alone.
        this.dirtyFlags = -1L;
        // Clears the tag of each bound view, and then of the NestedScrollView root held in slot 0.
        this.valueLayout.setTag(null);
        this.modeToggle.setTag(null);
        this.colorPreview.setTag(null);
        this.hexLayout.setTag(null);
        this.alphaLayout.setTag(null);
        this.divider.setTag(null);
        this.alphaSlider.setTag(null);
        this.sliderLayout.setTag(null);
        this.sliderInput.setTag(null);
        this.gradientToggle.setTag(null);
        this.enabledSwitch.setTag(null);
        this.swatch.setTag(null);
        this.brightnessSlider.setTag(null);
        this.brightnessLayout.setTag(null);
        this.extraLayoutOne.setTag(null);
        this.extraLayoutTwo.setTag(null);
        this.extraInputOne.setTag(null);
        this.extraSwitch.setTag(null);
        this.extraDivider.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Points the stub wrapper's native_ field back at this binding.
        this.includedBinding.native_ = this;
        while_(rootView);
        return_();
    }

    // Returns true for any nonzero bit, so even a single LiveData change still counts as pending
    // work.
    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Assigns 0x400 instead of ORing it, which drops pending per-field bits; this is harmless
    // because 0x400 is in every view-writing mask in catch_, so the next pass recomputes
    // everything.
    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 1024L;
        }
        extends_();
    }

    // localFieldId is the id that catch_ gave import_ (0 to 7), and only fieldId 0 counts as a
    // change, setting bit 1 << localFieldId and returning true; for example id 5,
    // screenOnDuration, sets 32. Other ids or fields return false and leave the flags unchanged.
    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return onChangeFlag0(fieldId);
            case 1:
                return onChangeFlag1(fieldId);
            case 2:
                return onChangeFlag2(fieldId);
            case 3:
                return invalidateFlag3(fieldId);
            case 4:
                return onChangeFlag4(fieldId);
            case 5:
                return onChangeFlag5(fieldId);
            case 6:
                return onChangeFlag6(fieldId);
            case 7:
                // Same rule as the helpers, inlined: sedentaryEnabled, observed as id 7, sets bit
                // 128, which is part of the 0x680 mask.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 128L;
                }
                return true;
            default:
                return false;
        }
    }

    // These helpers map each id to its bit: 0 to 1 (sedentaryMinutes), 1 to 2 (hrMode), 2 to 4
    // (mwMode), 3 to 8 (liftWristMode), 4 to 16 (wristWakeEnabled), 5 to 32 (screenOnDuration) and
    // 6 to 64 (sedentaryMode).
    public final boolean onChangeFlag0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlag1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlag2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean invalidateFlag3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;

        }
        return false;
    }

    public final boolean onChangeFlag4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlag5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlag6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    // 0x100 is in the 0x500 and 0x702 masks but not in 0x6ff, so a model change recomputes section
    // visibility and the second switch's visibility, but no LiveData-driven value.
    @Override
    public final void setModel(SettingsViewModel model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(27);
        extends_();
    }

    // Copies and zeroes dirtyFlags in one locked step, so a change that arrives while views are
    // being written sets fresh bits for a later pass instead of being lost. The local copy is then
    // ORed with branch bits, and three of them are tested further down: 0x4000 (second switch
    // supported), 0x40000 (sedentaryMinutes above zero) and 0x100000 (screenOnDuration above
    // zero).
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel model = this.model;
        app.ui.SettingsViewModel viewModel = this.viewModel;
        int durationVisibility;
        int headerVisibility;
        boolean secondSwitchSupported;
        // 0x702 covers the model, the viewModel, a full rebind and hrMode, because the second
        // switch depends on both models.
        if ((dirtyFlags & 0x702L) != 0L) {
            // With a null model both flags are false, so valueLayout, divider and the other
            // section views become GONE (8) rather than VISIBLE (0).
            if ((dirtyFlags & 0x500L) != 0L) {
                boolean durationSupported;
                boolean headerSupported;
                if (model != null) {
                    durationSupported = model.isShown();
                    headerSupported = model.isWristEnabled();
                } else {
                    durationSupported = false;
                    headerSupported = false;
                }
                dirtyFlags |= durationSupported ? 4096L : 2048L;
                dirtyFlags |= headerSupported ? 16777216L : 8388608L;
                durationVisibility = durationSupported ? 0 : 8;
                headerVisibility = headerSupported ? 0 : 8;
            } else {
                durationVisibility = 0;
                headerVisibility = 0;
            }
            // A null model reads as unsupported, which later hides enabledSwitch whatever hrMode
            // holds.
            if (model != null) {
                secondSwitchSupported = model.isAvailable();
            } else {
                secondSwitchSupported = false;
            }
            dirtyFlags |= secondSwitchSupported ? 0x4000L : 0x2000L;
        } else {
            secondSwitchSupported = false;
            durationVisibility = 0;
            headerVisibility = 0;
        }
        float firstDuration = 0.0F;
        String secondMode;
        int firstTimedVisibility;
        boolean firstEnabled;
        boolean hasSecondDuration;
        boolean hasFirstDuration;
        int firstModeButton;
        FilterCheckListener2 durationListener;
        float secondDuration;
        boolean secondEnabled;
        FilterCheckListener2 timeListener;
        int secondModeButton;
        androidx.lifecycle.LiveData<?> secondModeData;
        boolean secondModeOn;
        int secondTimedVisibility;
        int secondModeVisibility;
        if ((dirtyFlags & 0x6ffL) != 0L) {
            // Listeners are produced only when both a viewModel bit is set and viewModel is
            // non-null; otherwise null listeners are passed on at the 0x600 block.
            if ((dirtyFlags & 0x600L) != 0L && viewModel != null) {
                timeListener = timeChangeListener;
                if (timeListener == null) {
                    timeListener = new FilterCheckListener2(1);
                    timeChangeListener = timeListener;
                }
                timeListener.viewModel = viewModel;
                durationListener = durationChangeListener;
                if (durationListener == null) {
                    durationListener = new FilterCheckListener2(0);
                    durationChangeListener = durationListener;
                }
                durationListener.viewModel = viewModel;
            } else {
                durationListener = null;
                timeListener = null;
            }
            // A null LiveData or a null value reads as 0, so only a strictly positive
            // sedentaryMinutes value sets 0x40000 and gets a quantity label.
            if ((dirtyFlags & 0x601L) != 0L) {
                androidx.lifecycle.LiveData<?> secondDurationData = viewModel != null ? viewModel.sedentaryMinutes : null;
                import_(0, secondDurationData);
                Float value = secondDurationData != null ? (Float) secondDurationData.getValue() : null;
                secondDuration = value == null ? 0.0F : value;
                hasSecondDuration = secondDuration > 0.0F;
                dirtyFlags |= hasSecondDuration ? 0x40000L : 0x20000L;
            } else {
                secondDuration = 0.0F;
                hasSecondDuration = false;
            }
            if ((dirtyFlags & 0x602L) != 0L) {
                // A null mode is not "OFF", so it counts as on; with no viewModel, for example,
                // brightnessSlider and extraLayoutOne show while the TIMED-only views hide.
                secondModeData = viewModel != null ? viewModel.hrMode : null;
                import_(1, secondModeData);
                secondMode = secondModeData != null ? (String) secondModeData.getValue() : null;
                // "OFF" hides all five mode views, "TIMED" shows all of them, and any other value
                // shows brightnessSlider and extraLayoutOne but hides swatch, brightnessLayout and
                // extraLayoutTwo.
                boolean off = "OFF".equals(secondMode);
                boolean timed = "TIMED".equals(secondMode);
                dirtyFlags |= timed ? 268435456L : 134217728L;
                secondModeOn = !off;
                secondTimedVisibility = timed ? 0 : 8;
                dirtyFlags |= secondModeOn ? 0x10000L : 0x8000L;
                secondModeVisibility = secondModeOn ? 0 : 8;
            } else {
                secondModeData = null;
                secondMode = null;
                secondTimedVisibility = 0;
                secondModeOn = false;
                secondModeVisibility = 0;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                // Only "TIMED" in mwMode makes colorPreview, hexLayout and alphaLayout visible;
                // any other value, including null, hides them.
                androidx.lifecycle.LiveData<?> firstModeData = viewModel != null ? viewModel.mwMode : null;
                import_(2, firstModeData);
                boolean timed = "TIMED".equals(firstModeData != null ? (String) firstModeData.getValue() : null);
                dirtyFlags |= timed ? 67108864L : 33554432L;
                firstTimedVisibility = timed ? 0 : 8;
            } else {
                firstTimedVisibility = 0;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                androidx.lifecycle.LiveData<?> firstModeButtonData = viewModel != null ? viewModel.liftWristMode : null;
                import_(3, firstModeButtonData);
                firstModeButton = androidx.databinding.AUX_2.finally_(
                        firstModeButtonData != null ? (Integer) firstModeButtonData.getValue() : null);
            } else {
                firstModeButton = 0;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                androidx.lifecycle.LiveData<?> firstEnabledData = viewModel != null ? viewModel.wristWakeEnabled : null;
                import_(4, firstEnabledData);
                firstEnabled = androidx.databinding.AUX_2.super_(
                        firstEnabledData != null ? (Boolean) firstEnabledData.getValue() : null);
            } else {
                firstEnabled = false;
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                androidx.lifecycle.LiveData<?> firstDurationData = viewModel != null ? viewModel.screenOnDuration : null;
                import_(5, firstDurationData);
                Float value = firstDurationData != null ? (Float) firstDurationData.getValue() : null;
                firstDuration = value == null ? 0.0F : value;
                hasFirstDuration = firstDuration > 0.0F;
                dirtyFlags |= hasFirstDuration ? 0x100000L : 0x80000L;
            } else {
                hasFirstDuration = false;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                androidx.lifecycle.LiveData<?> secondModeButtonData = viewModel != null ? viewModel.sedentaryMode : null;
                import_(6, secondModeButtonData);
                secondModeButton = androidx.databinding.AUX_2.finally_(
                        secondModeButtonData != null ? (Integer) secondModeButtonData.getValue() : null);
            } else {
                secondModeButton = 0;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                androidx.lifecycle.LiveData<?> secondEnabledData = viewModel != null ? viewModel.sedentaryEnabled : null;
                import_(7, secondEnabledData);
                secondEnabled = androidx.databinding.AUX_2.super_(
                        secondEnabledData != null ? (Boolean) secondEnabledData.getValue() : null);
            } else {
                secondEnabled = false;
            }
        } else {
            // No viewModel bit is set, so none of the LiveData-driven view blocks below runs;
            // these defaults only feed the 0x702 switch logic.
            timeListener = null;
            durationListener = null;
            secondModeData = null;
            secondMode = null;
            firstModeButton = 0;
            firstTimedVisibility = 0;
            secondModeButton = 0;
            secondEnabled = false;
            firstDuration = 0.0F;
            hasFirstDuration = false;
            secondDuration = 0.0F;
            secondModeOn = false;
            hasSecondDuration = false;
            firstEnabled = false;
            secondModeVisibility = 0;
            secondTimedVisibility = 0;
        }
        String secondDurationQuantity;
        if ((dirtyFlags & 0x40000L) != 0L) {
            // The cast truncates, so a value of 45.7 becomes 45, which is used both as the plural
            // count and as the format argument.
            int count = (int) secondDuration;
            extraInputOne.getResources().getQuantityString(2131886084, count, Integer.valueOf(count));
            secondDurationQuantity = extraInputOne.getResources().getQuantityString(2131886084, count, Integer.valueOf(count));
        } else {
            secondDurationQuantity = null;
        }
        String firstDurationQuantity;
        if ((dirtyFlags & 0x100000L) != 0L) {
            int count = (int) firstDuration;
            Resources resources = sliderInput.getResources();
            resources.getQuantityString(2131886085, count, Integer.valueOf(count));
            firstDurationQuantity = sliderInput.getResources().getQuantityString(2131886085, count, Integer.valueOf(count));
        } else {
            firstDurationQuantity = null;
        }
        // The second mode is read here as well when the second switch is supported.
        if ((dirtyFlags & 0x4000L) != 0L) {
            // Needed when only the model changed: the 0x602 block then did not run and
            // secondModeOn would still be false, hiding enabledSwitch even with hrMode on.
            if (viewModel != null) {
                secondModeData = viewModel.hrMode;
            }
            import_(1, secondModeData);
            secondModeOn = !"OFF".equals(secondModeData != null ? (String) secondModeData.getValue() : secondMode);
            // The 0x10000/0x8000 branch bits are refreshed here only when the hrMode block also
            // ran.
            if ((dirtyFlags & 0x602L) != 0L) {
                dirtyFlags |= secondModeOn ? 0x10000L : 0x8000L;
            }
        }
        int secondSwitchVisibility;
        if ((dirtyFlags & 0x702L) != 0L) {
            // enabledSwitch shows only if isAvailable is true and hrMode is not "OFF"; for example
            // an unavailable model hides it even when hrMode is "TIMED".
            if (!secondSwitchSupported) {
                secondModeOn = false;
            }
            dirtyFlags |= secondModeOn ? 4194304L : 2097152L;
            secondSwitchVisibility = secondModeOn ? 0 : 8;
        } else {
            secondSwitchVisibility = 0;
        }
        // Outside their masks the labels stay null; inside them, a duration of zero or less gives
        // "" instead of a quantity string.
        long secondDurationFlags = dirtyFlags & 0x601L;
        String secondDurationLabel = secondDurationFlags != 0L ? (hasSecondDuration ? secondDurationQuantity : "") : null;
        long firstDurationFlags = dirtyFlags & 0x620L;
        String firstDurationLabel = firstDurationFlags != 0L ? (hasFirstDuration ? firstDurationQuantity : "") : null;
        if ((dirtyFlags & 0x500L) != 0L) {
            valueLayout.setVisibility(headerVisibility);
            divider.setVisibility(durationVisibility);
            alphaSlider.setVisibility(durationVisibility);
            sliderLayout.setVisibility(durationVisibility);
            extraDivider.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            app.ui.ViewBindingAdapters.setCheckedButton(modeToggle, firstModeButton);
        }
        // Attached only on a full rebind, because the callback objects never change after
        // construction.
        if ((dirtyFlags & 0x400L) != 0L) {
            app.ui.ViewBindingAdapters.setListener(modeToggle, this.firstCallback);
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.c(alphaSlider, this.secondCallback);
            app.ui.ViewBindingAdapters.setListener(gradientToggle, this.thirdCallback);
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.c(brightnessSlider, this.fifthCallback);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            colorPreview.setVisibility(firstTimedVisibility);
            hexLayout.setVisibility(firstTimedVisibility);
            alphaLayout.setVisibility(firstTimedVisibility);
        }
        // The alphaSlider position and the sliderInput label both follow screenOnDuration, under
        // mask 0x620.
        if (firstDurationFlags != 0L) {
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(alphaSlider, firstDuration);
            app.adapters.BindingAdapters.setText(sliderInput, firstDurationLabel);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            app.ui.ViewBindingAdapters.setCheckedButton(gradientToggle, secondModeButton);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            // enabledSwitch's checked state follows sedentaryEnabled (0x680), while extraSwitch
            // follows wristWakeEnabled (0x610) further down.
            com.bumptech.glide.prN_2.i(enabledSwitch, secondEnabled);
        }
        if ((dirtyFlags & 0x702L) != 0L) {
            enabledSwitch.setVisibility(secondSwitchVisibility);
        }
        // Reapplied on 0x600 so the listeners carry the current viewModel; with no viewModel, both
        // are passed as null alongside the callbacks.
        if ((dirtyFlags & 0x600L) != 0L) {
            com.bumptech.glide.prN_2.k(enabledSwitch, timeListener, this.fourthCallback);
            com.bumptech.glide.prN_2.k(extraSwitch, durationListener, this.sixthCallback);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            swatch.setVisibility(secondTimedVisibility);
            brightnessSlider.setVisibility(secondModeVisibility);
            brightnessLayout.setVisibility(secondTimedVisibility);
            extraLayoutOne.setVisibility(secondModeVisibility);
            extraLayoutTwo.setVisibility(secondTimedVisibility);
        }
        if (secondDurationFlags != 0L) {
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(brightnessSlider, secondDuration);
            app.adapters.BindingAdapters.setText(extraInputOne, secondDurationLabel);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            com.bumptech.glide.prN_2.i(extraSwitch, firstEnabled);
        }
        // If the stub wrapper holds a binding in class_, its class_() runs at the end of this
        // pass; when it is null, nothing more is done.
        androidx.databinding.AUX_2 binding = includedBinding.class_;
        if (binding != null) {
            binding.class_();
        }
    }
}
