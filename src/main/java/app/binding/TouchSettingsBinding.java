/*
 * Binds a touch-pattern settings screen to two view models. It reads fourteen LiveData values from
 * a TouchSettingsViewModel and one reduced-mode flag from a SettingsViewModel, then pushes them
 * into six setting cards: phone search, music, volume up, volume down, mute toggle and flashlight.
 * Each change source only records itself as a bit in the shared dirtyFlags word under the object's
 * lock and then calls extends_. throws_ turns a LiveData change into its bit, while setViewModel
 * and return_ set their own bits. catch_ later takes and clears the whole word at once, recomputes
 * only the values whose bits are set, and writes only to the views those values drive; listeners
 * and static tags are attached in the pass that runs with the full-rebind bit that return_ stores.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.touch.TouchSettingsViewModel;
import app.watch.SettingsViewModel;
import app.adapters.BindingAdapters;
import app.ui.ViewBindingAdapters;

import hu.selronia.tibowa.ui.touch.TouchImageView;

/**
 * The views reached through fields such as primaryButton, startButton or toggleGroup are inherited
 * from ProfileFormBinding and come from the super call. This subclass adds the six cards, the five
 * StateHolder listeners, the dirty-bit word and the logic that fills all of those views.
 */
public final class TouchSettingsBinding
extends ProfileFormBinding {
    /**
     * Maps a layout view ID to its slot in the bindings array. Its 28 entries cover slots 48
     * through 75, while slots 0 through 47 are cast in the constructor without appearing here. The
     * static block fills it once, and the public constructor hands it to AUX_2.switch_.
     */
    public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();
    /**
     * Five listener holders, numbered 0 to 4 in the constructor. catch_ attaches them to
     * primaryButton, toggleGroup, enableSwitch, startButton and notifySwitch only in the
     * full-rebind pass.
     */
    public final StateHolder searchPhoneCheckedListener;
    public final StateHolder searchPhoneModeListener;
    public final StateHolder searchPhoneSwitchListener;
    public final StateHolder musicCheckedListener;
    public final StateHolder musicSwitchListener;
    /**
     * Pending-work bits. Bits 0x1 through 0x2000 stand for the fourteen LiveData sources in
     * throws_ order, 0x4000 for setViewModel and 0x20000 for a full rebind requested by return_,
     * and every recompute mask in catch_ also includes 0x10000. Apart from the constructor's
     * initial -1, the field itself only holds these low bits; higher bits exist only in catch_'s
     * local copy. Outside the constructor it is read and written inside synchronized (this).
     */
    public long dirtyFlags;
    /**
     * Cards for the six settings. catch_ gives each card a preference-key string tag on a full
     * rebind, and in reduced mode it hides only the volume-up and volume-down cards.
     */
    public final MaterialCardView searchPhoneCard;
    public final MaterialCardView musicCard;
    public final MaterialCardView volumeUpCard;
    public final MaterialCardView volumeDownCard;
    public final MaterialCardView muteToggleCard;
    public final MaterialCardView flashlightCard;

    static {
        // Each entry pairs a layout view ID with a bindings slot. The slot numbers must agree with
        // the casts in the private constructor; for example, slot 49 is read there as the
        // AppBarLayout and slot 59 as the NestedScrollView.
        VIEW_INDEX_MAP.put(2131363202, 48);
        VIEW_INDEX_MAP.put(2131362042, 49);
        VIEW_INDEX_MAP.put(2131362193, 50);
        VIEW_INDEX_MAP.put(2131362191, 51);
        VIEW_INDEX_MAP.put(2131363537, 52);
        VIEW_INDEX_MAP.put(2131363583, 53);
        VIEW_INDEX_MAP.put(2131363574, 54);
        VIEW_INDEX_MAP.put(2131363578, 55);
        VIEW_INDEX_MAP.put(2131363575, 56);
        VIEW_INDEX_MAP.put(2131363577, 57);
        VIEW_INDEX_MAP.put(2131363576, 58);
        VIEW_INDEX_MAP.put(2131363354, 59);
        VIEW_INDEX_MAP.put(2131362460, 60);
        VIEW_INDEX_MAP.put(2131363548, 61);
        VIEW_INDEX_MAP.put(2131363546, 62);
        VIEW_INDEX_MAP.put(2131363545, 63);
        VIEW_INDEX_MAP.put(2131362462, 64);
        VIEW_INDEX_MAP.put(2131363563, 65);
        VIEW_INDEX_MAP.put(2131362314, 66);
        VIEW_INDEX_MAP.put(2131362465, 67);
        VIEW_INDEX_MAP.put(2131362322, 68);
        VIEW_INDEX_MAP.put(2131362464, 69);
        VIEW_INDEX_MAP.put(2131362321, 70);
        VIEW_INDEX_MAP.put(2131362463, 71);
        VIEW_INDEX_MAP.put(2131363570, 72);
        VIEW_INDEX_MAP.put(2131362315, 73);
        VIEW_INDEX_MAP.put(2131362461, 74);
        VIEW_INDEX_MAP.put(2131362311, 75);
    }

    /**
     * Builds the 76-slot view array with AUX_2.switch_, using VIEW_INDEX_MAP for the slots found
     * by ID, and hands it to the private constructor. The slot count has to cover the highest
     * mapped index, 75.
     */
    public TouchSettingsBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 76, null, VIEW_INDEX_MAP));
    }

    /**
     * Casts each slot to its widget type, so a slot holding a different widget fails here with
     * ClassCastException. The casts passed to super feed the inherited fields. The six cards come
     * from slots 1, 12, 19, 27, 35 and 42 and are stored in this class's own fields.
     */
    private TouchSettingsBinding(View view, Object[] bindings) {
        super(null, view, (AppBarLayout)bindings[49], (CoordinatorLayout)bindings[0], (MaterialDivider)bindings[10], (View)bindings[48], (NestedScrollView)bindings[59], (MaterialButton)bindings[11], (AppCompatImageView)bindings[2], (TextInputEditText)bindings[8], (MaterialButton)bindings[63], (MaterialButton)bindings[62], (MaterialButtonToggleGroup)bindings[6], (MaterialButton)bindings[61], (TextInputLayout)bindings[7], (AppCompatImageView)bindings[5], (MaterialTextView)bindings[4], (MaterialSwitch)bindings[9], (MaterialTextView)bindings[3], (MaterialButton)bindings[45], (MaterialButton)bindings[47], (AppCompatImageView)bindings[43], (TouchImageView)bindings[46], (MaterialTextView)bindings[44], (MaterialButton)bindings[18], (MaterialButton)bindings[17], (AppCompatImageView)bindings[13], (MaterialSwitch)bindings[15], (TextInputEditText)bindings[65], (TextInputLayout)bindings[16], (MaterialTextView)bindings[14], (MaterialButton)bindings[39], (MaterialButton)bindings[41], (AppCompatImageView)bindings[36], (TouchImageView)bindings[40], (TextInputEditText)bindings[72], (TextInputLayout)bindings[38], (MaterialTextView)bindings[37], (MaterialButton)bindings[54], (MaterialButton)bindings[56], (TouchImageView)bindings[58], (LinearProgressIndicator)bindings[57], (MaterialCardView)bindings[53], (MaterialButton)bindings[32], (MaterialButton)bindings[34], (AppCompatImageView)bindings[28], (TouchImageView)bindings[33], (TextInputLayout)bindings[30], (MaterialTextView)bindings[29], (TextInputEditText)bindings[31], (MaterialButton)bindings[24], (MaterialButton)bindings[26], (AppCompatImageView)bindings[20], (TouchImageView)bindings[25], (TextInputLayout)bindings[22], (MaterialTextView)bindings[21], (TextInputEditText)bindings[23]);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)bindings[0];
        MaterialDivider searchPhoneDivider = (MaterialDivider)bindings[10];
        MaterialButton searchPhoneButton = (MaterialButton)bindings[11];
        AppCompatImageView searchPhoneImage = (AppCompatImageView)bindings[2];
        TextInputEditText ringtoneEditText = (TextInputEditText)bindings[8];
        MaterialButtonToggleGroup searchPhoneModeGroup = (MaterialButtonToggleGroup)bindings[6];
        TextInputLayout ringtoneInputLayout = (TextInputLayout)bindings[7];
        AppCompatImageView searchPhoneModeImage = (AppCompatImageView)bindings[5];
        MaterialTextView searchPhoneModeTitle = (MaterialTextView)bindings[4];
        MaterialSwitch searchPhoneSwitch = (MaterialSwitch)bindings[9];
        MaterialTextView searchPhoneTitle = (MaterialTextView)bindings[3];
        MaterialButton flashlightPatternButton = (MaterialButton)bindings[45];
        MaterialButton flashlightDeleteButton = (MaterialButton)bindings[47];
        AppCompatImageView flashlightImage = (AppCompatImageView)bindings[43];
        TouchImageView flashlightPatternImage = (TouchImageView)bindings[46];
        MaterialTextView flashlightTitle = (MaterialTextView)bindings[44];
        MaterialButton musicButton = (MaterialButton)bindings[18];
        MaterialButton musicAppButton = (MaterialButton)bindings[17];
        AppCompatImageView musicImage = (AppCompatImageView)bindings[13];
        MaterialSwitch musicSwitch = (MaterialSwitch)bindings[15];
        TextInputLayout musicInputLayout = (TextInputLayout)bindings[16];
        MaterialTextView musicTitle = (MaterialTextView)bindings[14];
        MaterialButton muteTogglePatternButton = (MaterialButton)bindings[39];
        MaterialButton muteToggleDeleteButton = (MaterialButton)bindings[41];
        AppCompatImageView muteToggleImage = (AppCompatImageView)bindings[36];
        TouchImageView muteTogglePatternImage = (TouchImageView)bindings[40];
        TextInputLayout muteToggleInputLayout = (TextInputLayout)bindings[38];
        MaterialTextView muteToggleTitle = (MaterialTextView)bindings[37];
        // The second argument gives each holder a distinct number from 0 to 4; catch_ later
        // attaches these same five holders to their views.
        this.searchPhoneCheckedListener = new StateHolder(this, 0);
        this.searchPhoneModeListener = new StateHolder(this, 1);
        this.searchPhoneSwitchListener = new StateHolder(this, 2);
        this.musicCheckedListener = new StateHolder(this, 3);
        this.musicSwitchListener = new StateHolder(this, 4);
        // Starts with every bit set. return_ at the end of the constructor then replaces the whole
        // word with just 0x20000, so the first catch_ pass runs as a full rebind.
        this.dirtyFlags = -1L;
        // Each bound view's tag is cleared to null here. catch_ later sets string tags on the six
        // cards and the four record buttons, but only in the full-rebind pass.
        this.coordinatorLayout.setTag(null);
        this.divider.setTag(null);
        this.searchPhoneCard = (MaterialCardView)bindings[1];
        this.searchPhoneCard.setTag(null);
        this.musicCard = (MaterialCardView)bindings[12];
        this.musicCard.setTag(null);
        this.volumeUpCard = (MaterialCardView)bindings[19];
        this.volumeUpCard.setTag(null);
        this.volumeDownCard = (MaterialCardView)bindings[27];
        this.volumeDownCard.setTag(null);
        this.muteToggleCard = (MaterialCardView)bindings[35];
        this.muteToggleCard.setTag(null);
        this.flashlightCard = (MaterialCardView)bindings[42];
        this.flashlightCard.setTag(null);
        this.primaryButton.setTag(null);
        this.primaryImage.setTag(null);
        this.inputText.setTag(null);
        this.toggleGroup.setTag(null);
        this.inputLayout.setTag(null);
        this.inputIcon.setTag(null);
        this.titleText.setTag(null);
        this.enableSwitch.setTag(null);
        this.subtitleText.setTag(null);
        this.confirmButton.setTag(null);
        this.resetButton.setTag(null);
        this.avatarImage.setTag(null);
        this.zoomImage.setTag(null);
        this.captionText.setTag(null);
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        this.badgeImage.setTag(null);
        this.notifySwitch.setTag(null);
        this.nameLayout.setTag(null);
        this.hintText.setTag(null);
        this.saveButton.setTag(null);
        this.deleteButton.setTag(null);
        this.thumbnailImage.setTag(null);
        this.previewImage.setTag(null);
        this.emailLayout.setTag(null);
        this.summaryText.setTag(null);
        this.editButton.setTag(null);
        this.shareButton.setTag(null);
        this.iconImage.setTag(null);
        this.photoImage.setTag(null);
        this.passwordLayout.setTag(null);
        this.passwordHint.setTag(null);
        this.passwordInput.setTag(null);
        this.loginButton.setTag(null);
        this.signupButton.setTag(null);
        this.logoImage.setTag(null);
        this.bannerImage.setTag(null);
        this.phoneLayout.setTag(null);
        this.phoneHint.setTag(null);
        this.phoneInput.setTag(null);
        // The order is fixed: while_ receives the root view first, then return_ stores 0x20000 and
        // calls extends_.
        this.while_(view);
        this.return_();
    }

    @Override
    public final void setViewModel(SettingsViewModel settingsViewModel) {
        this.viewModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        this.notifyPropertyChanged(27);
        this.extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 131072L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Local id n maps to dirty bit 1 << n. For example, id 4 (volumeDownValue) sets 0x10, id
        // 12 (volumeUpPattern) sets 0x1000 and id 13 (ringtoneTitle) sets 0x2000. catch_ imports
        // each LiveData under the matching id.
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onSearchPhoneEnabledChanged(fieldId);
            }
            case 1: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onSearchPhoneModeChanged(fieldId);
            }
            case 2: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onFlashlightPatternChanged(fieldId);
            }
            case 3: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onRingtoneChanged(fieldId);
            }
            case 4: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onVolumeDownValueChanged(fieldId);
            }
            case 5: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onMuteTogglePatternChanged(fieldId);
            }
            case 6: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onMusicEnabledChanged(fieldId);
            }
            case 7: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onMusicAppEnabledChanged(fieldId);
            }
            case 8: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onVolumeDownPatternChanged(fieldId);
            }
            case 9: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onVolumeUpValueChanged(fieldId);
            }
            case 10: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onMusicPackageChanged(fieldId);
            }
            case 11: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onSearchPhoneSwitchChanged(fieldId);
            }
            case 12: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                return this.onVolumeUpPatternChanged(fieldId);
            }
            // The ringtoneTitle source has no separate handler method. Its bit 0x2000 is tested
            // only through the 0x32000 mask that refreshes inputText.
            case 13: {
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2000L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * Sets bit 0x1 for phoneSearchEnabled, which drives primaryButton's checked state and text and
     * the enabled state of the phone-search card's views. As in every handler below, a fieldId
     * other than 0 is ignored and false is returned.
     */
    public final boolean onSearchPhoneEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2 for ringtoneLabelRes, whose integer selects the checked button of toggleGroup.
     */
    public final boolean onSearchPhoneModeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x4 for flashlightPattern, which switches the flashlight card between its record
     * control and its pattern and delete controls.
     */
    public final boolean onFlashlightPatternChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x8 for ringtoneSetting, which decides whether inputLayout is shown.
     */
    public final boolean onRingtoneChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x10 for volumeDownValue, which catch_ turns into text for passwordInput.
     */
    public final boolean onVolumeDownValueChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x20 for mutePattern, which switches the mute-toggle card between its record
     * control and its pattern and delete controls.
     */
    public final boolean onMuteTogglePatternChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x40 for musicPatternSet, which drives startButton's checked state and text and
     * enables the rest of the music card.
     */
    public final boolean onMusicEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x80 for musicAutoEnabled. Because the 0x30480 mask contains this bit, a change
     * here also makes catch_ re-read musicPackage and recompute stopButton's visibility.
     */
    public final boolean onMusicAppEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x100 for volumeDownPattern, which switches the volume-down card between its record
     * control and its pattern and delete controls.
     */
    public final boolean onVolumeDownPatternChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x200 for volumeUpValue, which catch_ turns into text for phoneInput.
     */
    public final boolean onVolumeUpValueChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x400 for musicPackage, which gates stopButton's visibility together with
     * musicAutoEnabled.
     */
    public final boolean onMusicPackageChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x800 for musicPatternEnabled, whose value is applied to enableSwitch among the
     * phone-search views.
     */
    public final boolean onSearchPhoneSwitchChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1000 for volumeUpPattern, which switches the volume-up card between its record
     * control and its pattern and delete controls.
     */
    public final boolean onVolumeUpPatternChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        long flags;
        // The word is copied and cleared in one locked step. A LiveData change that arrives while
        // views are being written therefore sets a fresh bit for the next pass instead of being
        // wiped, and the rest of the method works only on the local copy.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel settingsViewModel = this.viewModel;
        TouchSettingsViewModel touchViewModel = this.touchViewModel;
        // 0x24000 combines setViewModel's bit 0x4000 with the full-rebind bit. Example:
        // isReducedMode() returning true gives 8 (View.GONE) for both volume cards, while a null
        // view model is treated as false and gives 0 (View.VISIBLE).
        long volumeCardsDirty = flags & 0x24000L;
        int volumeCardsVisibility;
        if (volumeCardsDirty != 0L) {
            boolean volumeControlHidden;
            if (settingsViewModel != null) {
                volumeControlHidden = settingsViewModel.isReducedMode();
            } else {
                volumeControlHidden = false;
            }
            if (volumeCardsDirty != 0L) {
                // Branch results are ORed into the local copy as high bits. Later steps test some
                // of them, such as 0x8000000 for a ringtone other than NONE and 0x20000000000 for
                // a known music package.
                flags |= volumeControlHidden ? 8589934592L : 4294967296L;
            }
            if (volumeControlHidden) {
                volumeCardsVisibility = 8;
            } else {
                volumeCardsVisibility = 0;
            }
        } else {
            volumeCardsVisibility = 0;
        }
        String searchPhoneButtonText;
        boolean hasMusicPackage;
        boolean musicAppEnabled;
        int volumeDownRecordVisibility;
        int volumeUpRecordVisibility;
        String volumeDownValueText;
        int muteToggleRecordVisibility;
        boolean hasFlashlightPattern;
        String musicButtonText;
        boolean noMuteTogglePattern;
        boolean musicAppEnabledSet;
        boolean searchPhoneEnabled;
        boolean noFlashlightPattern;
        int searchPhoneModeId;
        boolean ringtoneNotNone;
        Boolean musicAppEnabledValue;
        int flashlightPatternVisibility;
        int flashlightRecordVisibility;
        boolean noVolumeDownPattern;
        String volumeUpValueText;
        boolean searchPhoneSwitchChecked;
        String ringtone;
        boolean noVolumeUpPattern;
        String ringtoneName;
        androidx.lifecycle.MediatorLiveData<Object> musicAppEnabledData;
        boolean musicEnabled;
        int muteTogglePatternVisibility;
        boolean hasMuteTogglePattern;
        int volumeDownPatternVisibility;
        boolean hasVolumeDownPattern;
        int volumeUpPatternVisibility;
        boolean hasVolumeUpPattern;
        // 0x33fff covers the fourteen source bits 0x1 to 0x2000 plus 0x10000 and 0x20000, but not
        // 0x4000. A pass started only by setViewModel therefore skips every LiveData read below
        // and takes the defaults in the else branch.
        if ((0x33fffL & flags) != 0L) {
            // 0x30001 is 0x1 (phoneSearchEnabled) plus 0x10000 plus 0x20000, so this value is
            // recomputed when its LiveData changes or on a full rebind. Every source block below
            // follows the same shape with its own bit.
            long searchPhoneEnabledDirty = flags & 0x30001L;
            if (searchPhoneEnabledDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> searchPhoneEnabledData;
                if (touchViewModel != null) {
                    searchPhoneEnabledData = touchViewModel.phoneSearchEnabled;
                } else {
                    searchPhoneEnabledData = null;
                }
                // Registers the LiveData, or null when there is no touch view model, under local
                // id 0, the same id throws_ receives for it and maps back to bit 0x1.
                this.import_(0, searchPhoneEnabledData);
                // The Boolean, or null when the LiveData is missing, goes through AUX_2.super_,
                // whose boolean result drives the button's checked state and every enabled flag in
                // the phone-search write step.
                searchPhoneEnabled = androidx.databinding.AUX_2.super_(searchPhoneEnabledData != null ? (Boolean)searchPhoneEnabledData.getValue() : null);
                if (searchPhoneEnabledDirty != 0L) {
                    flags |= searchPhoneEnabled ? 137438953472L : 68719476736L;
                }
                Resources resources = this.primaryButton.getResources();
                // primaryButton's text is one of two string resources chosen by the enabled state.
                // The music block picks startButton's text from the same pair.
                searchPhoneButtonText = searchPhoneEnabled ? resources.getString(2132017867) : resources.getString(2132017858);
            } else {
                searchPhoneEnabled = false;
                searchPhoneButtonText = null;
            }
            // ringtoneLabelRes is registered under local id 1. AUX_2.finally_ yields the int that
            // setCheckedButton later receives for toggleGroup.
            if ((flags & 0x30002L) != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> searchPhoneModeData;
                if (touchViewModel != null) {
                    searchPhoneModeData = touchViewModel.ringtoneLabelRes;
                } else {
                    searchPhoneModeData = null;
                }
                this.import_(1, searchPhoneModeData);
                searchPhoneModeId = androidx.databinding.AUX_2.finally_(searchPhoneModeData != null ? (Integer)searchPhoneModeData.getValue() : null);
            } else {
                searchPhoneModeId = 0;
            }
            // Pattern presence is a plain null test on the String, so any non-null value counts as
            // a stored pattern. Both the has and no forms are kept because each feeds different
            // widgets in the write step.
            long flashlightPatternDirty = flags & 0x30004L;
            if (flashlightPatternDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> flashlightPatternData;
                if (touchViewModel != null) {
                    flashlightPatternData = touchViewModel.flashlightPattern;
                } else {
                    flashlightPatternData = null;
                }
                this.import_(2, flashlightPatternData);
                String flashlightPattern;
                if (flashlightPatternData != null) {
                    flashlightPattern = (String)flashlightPatternData.getValue();
                } else {
                    flashlightPattern = null;
                }
                hasFlashlightPattern = flashlightPattern != null;
                noFlashlightPattern = flashlightPattern == null;
                if (flashlightPatternDirty != 0L) {
                    flags |= hasFlashlightPattern ? 549755813888L : 274877906944L;
                }
                if ((flags & 0x30004L) != 0L) {
                    flags |= noFlashlightPattern ? 536870912L : 268435456L;
                }
                // Example: a stored pattern gives flashlightPatternVisibility 0 and
                // flashlightRecordVisibility 8, so resetButton and zoomImage show and
                // confirmButton hides. A null pattern reverses both.
                if (hasFlashlightPattern) {
                    flashlightPatternVisibility = 0;
                } else {
                    flashlightPatternVisibility = 8;
                }
                if (!noFlashlightPattern) {
                    flashlightRecordVisibility = 8;
                } else {
                    flashlightRecordVisibility = 0;
                }
            } else {
                noFlashlightPattern = false;
                hasFlashlightPattern = false;
                flashlightPatternVisibility = 0;
                flashlightRecordVisibility = 0;
            }
            // ringtoneSetting is compared with the literal NONE. Calling equals on the literal
            // accepts a null value, which counts as not NONE and sets branch bit 0x8000000.
            long ringtoneDirty = flags & 0x30008L;
            if (ringtoneDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> ringtoneData;
                if (touchViewModel != null) {
                    ringtoneData = touchViewModel.ringtoneSetting;
                } else {
                    ringtoneData = null;
                }
                this.import_(3, ringtoneData);
                if (ringtoneData != null) {
                    ringtone = (String)ringtoneData.getValue();
                } else {
                    ringtone = null;
                }
                ringtoneNotNone = !"NONE".equals(ringtone);
                if (ringtoneDirty != 0L) {
                    if (ringtoneNotNone) {
                        flags |= 0x8000000L;
                    } else {
                        flags |= 0x4000000L;
                    }
                }
            } else {
                ringtone = null;
                ringtoneNotNone = false;
            }
            // The integer from volumeDownValue, registered under local id 4, passes through
            // AUX_2.finally_ and String.valueOf to become the text for passwordInput.
            if ((flags & 0x30010L) != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> volumeDownValueData;
                if (touchViewModel != null) {
                    volumeDownValueData = touchViewModel.volumeDownValue;
                } else {
                    volumeDownValueData = null;
                }
                this.import_(4, volumeDownValueData);
                volumeDownValueText = String.valueOf(androidx.databinding.AUX_2.finally_(volumeDownValueData != null ? (Integer)volumeDownValueData.getValue() : null));
            } else {
                volumeDownValueText = null;
            }
            // Same presence test as the flashlight block, for mutePattern under local id 5. The
            // record visibility is 0 exactly when noMuteTogglePattern is true, and the pattern
            // visibility is 0 exactly when hasMuteTogglePattern is true.
            long muteTogglePatternDirty = flags & 0x30020L;
            if (muteTogglePatternDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> muteTogglePatternData;
                if (touchViewModel != null) {
                    muteTogglePatternData = touchViewModel.mutePattern;
                } else {
                    muteTogglePatternData = null;
                }
                this.import_(5, muteTogglePatternData);
                String muteTogglePattern;
                if (muteTogglePatternData != null) {
                    muteTogglePattern = (String)muteTogglePatternData.getValue();
                } else {
                    muteTogglePattern = null;
                }
                noMuteTogglePattern = muteTogglePattern == null;
                hasMuteTogglePattern = muteTogglePattern != null;
                if (muteTogglePatternDirty != 0L) {
                    flags |= noMuteTogglePattern ? 34359738368L : 17179869184L;
                }
                if ((flags & 0x30020L) != 0L) {
                    flags |= hasMuteTogglePattern ? 2147483648L : 1073741824L;
                }
                if (noMuteTogglePattern) {
                    muteToggleRecordVisibility = 0;
                } else {
                    muteToggleRecordVisibility = 8;
                }
                if (!hasMuteTogglePattern) {
                    muteTogglePatternVisibility = 8;
                } else {
                    muteTogglePatternVisibility = 0;
                }
            } else {
                hasMuteTogglePattern = false;
                noMuteTogglePattern = false;
                muteToggleRecordVisibility = 0;
                muteTogglePatternVisibility = 0;
            }
            // musicPatternSet, registered under local id 6, becomes musicEnabled. That value
            // checks startButton, picks its text from the same two strings as the phone-search
            // button, and enables the rest of the music card.
            long musicEnabledDirty = flags & 0x30040L;
            if (musicEnabledDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> musicEnabledData;
                if (touchViewModel != null) {
                    musicEnabledData = touchViewModel.musicPatternSet;
                } else {
                    musicEnabledData = null;
                }
                this.import_(6, musicEnabledData);
                musicEnabled = androidx.databinding.AUX_2.super_(musicEnabledData != null ? (Boolean)musicEnabledData.getValue() : null);
                if (musicEnabledDirty != 0L) {
                    flags |= musicEnabled ? 524288L : 262144L;
                }
                if (musicEnabled) {
                    musicButtonText = this.startButton.getResources().getString(2132017867);
                } else {
                    musicButtonText = this.startButton.getResources().getString(2132017858);
                }
            } else {
                musicEnabled = false;
                musicButtonText = null;
            }
            // musicAutoEnabled is kept both as the raw Boolean and as a primitive from
            // AUX_2.super_. The primitive is written with notifySwitch, while the raw value and
            // its null test feed the nameLayout and stopButton visibility steps further down.
            if ((flags & 0x30080L) != 0L) {
                if (touchViewModel != null) {
                    musicAppEnabledData = touchViewModel.musicAutoEnabled;
                } else {
                    musicAppEnabledData = null;
                }
                this.import_(7, musicAppEnabledData);
                if (musicAppEnabledData != null) {
                    musicAppEnabledValue = (Boolean)musicAppEnabledData.getValue();
                } else {
                    musicAppEnabledValue = null;
                }
                // musicAppEnabledSet tells a missing value apart from FALSE. Later, only a
                // non-null TRUE makes nameLayout visible.
                musicAppEnabledSet = musicAppEnabledValue != null;
                musicAppEnabled = androidx.databinding.AUX_2.super_(musicAppEnabledValue);
                if ((flags & 0x20000030080L) != 0L) {
                    if (musicAppEnabledSet) {
                        flags |= 0x80000000000L;
                    } else {
                        flags |= 0x40000000000L;
                    }
                }
            } else {
                musicAppEnabledData = null;
                musicAppEnabledValue = null;
                musicAppEnabledSet = false;
                musicAppEnabled = false;
            }
            // Same presence test for volumeDownPattern under local id 8. editButton records when
            // there is no pattern, while shareButton and photoImage show only when one exists.
            long volumeDownPatternDirty = flags & 0x30100L;
            if (volumeDownPatternDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> volumeDownPatternData;
                if (touchViewModel != null) {
                    volumeDownPatternData = touchViewModel.volumeDownPattern;
                } else {
                    volumeDownPatternData = null;
                }
                this.import_(8, volumeDownPatternData);
                String volumeDownPattern;
                if (volumeDownPatternData != null) {
                    volumeDownPattern = (String)volumeDownPatternData.getValue();
                } else {
                    volumeDownPattern = null;
                }
                hasVolumeDownPattern = volumeDownPattern != null;
                noVolumeDownPattern = volumeDownPattern == null;
                if (volumeDownPatternDirty != 0L) {
                    flags |= hasVolumeDownPattern ? 562949953421312L : 281474976710656L;
                }
                if ((flags & 0x30100L) != 0L) {
                    flags |= noVolumeDownPattern ? 2097152L : 1048576L;
                }
                if (hasVolumeDownPattern) {
                    volumeDownPatternVisibility = 0;
                } else {
                    volumeDownPatternVisibility = 8;
                }
                if (!noVolumeDownPattern) {
                    volumeDownRecordVisibility = 8;
                } else {
                    volumeDownRecordVisibility = 0;
                }
            } else {
                noVolumeDownPattern = false;
                hasVolumeDownPattern = false;
                volumeDownPatternVisibility = 0;
                volumeDownRecordVisibility = 0;
            }
            // volumeUpValue, registered under local id 9, becomes text for phoneInput in the same
            // way as the volume-down value.
            if ((flags & 0x30200L) != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> volumeUpValueData;
                if (touchViewModel != null) {
                    volumeUpValueData = touchViewModel.volumeUpValue;
                } else {
                    volumeUpValueData = null;
                }
                this.import_(9, volumeUpValueData);
                volumeUpValueText = String.valueOf(androidx.databinding.AUX_2.finally_(volumeUpValueData != null ? (Integer)volumeUpValueData.getValue() : null));
            } else {
                volumeUpValueText = null;
            }
            // The mask 0x30480 includes musicAutoEnabled's bit 0x80 as well as musicPackage's
            // 0x400, so the package is re-read whenever either changes. stopButton's visibility
            // needs both values.
            long musicPackageDirty = flags & 0x30480L;
            if (musicPackageDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> musicPackageData;
                if (touchViewModel != null) {
                    musicPackageData = touchViewModel.musicPackage;
                } else {
                    musicPackageData = null;
                }
                this.import_(10, musicPackageData);
                // Only whether musicPackage holds a non-null String matters here. The branch bit
                // 0x20000000000 set for true is what the re-read block after this section and the
                // stopButton steps test.
                hasMusicPackage = (musicPackageData != null ? (String)musicPackageData.getValue() : null) != null;
                if (musicPackageDirty != 0L) {
                    if (hasMusicPackage) {
                        flags |= 0x20000000000L;
                    } else {
                        flags |= 0x10000000000L;
                    }
                }
            } else {
                hasMusicPackage = false;
            }
            // Reads musicPatternEnabled under local id 11. Its value is applied to enableSwitch,
            // the switch that the phone-search write step enables and disables.
            if ((flags & 0x30800L) != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> searchPhoneSwitchData;
                if (touchViewModel != null) {
                    searchPhoneSwitchData = touchViewModel.musicPatternEnabled;
                } else {
                    searchPhoneSwitchData = null;
                }
                this.import_(11, searchPhoneSwitchData);
                searchPhoneSwitchChecked = androidx.databinding.AUX_2.super_(searchPhoneSwitchData != null ? (Boolean)searchPhoneSwitchData.getValue() : null);
            } else {
                searchPhoneSwitchChecked = false;
            }
            // Same presence test for volumeUpPattern under local id 12. loginButton, the record
            // control, and the pattern views signupButton and bannerImage get opposite
            // visibilities.
            long volumeUpPatternDirty = flags & 0x31000L;
            if (volumeUpPatternDirty != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> volumeUpPatternData;
                if (touchViewModel != null) {
                    volumeUpPatternData = touchViewModel.volumeUpPattern;
                } else {
                    volumeUpPatternData = null;
                }
                this.import_(12, volumeUpPatternData);
                String volumeUpPattern;
                if (volumeUpPatternData != null) {
                    volumeUpPattern = (String)volumeUpPatternData.getValue();
                } else {
                    volumeUpPattern = null;
                }
                hasVolumeUpPattern = volumeUpPattern != null;
                noVolumeUpPattern = volumeUpPattern == null;
                if (volumeUpPatternDirty != 0L) {
                    flags |= hasVolumeUpPattern ? 2251799813685248L : 1125899906842624L;
                }
                if ((flags & 0x31000L) != 0L) {
                    flags |= noVolumeUpPattern ? 8388608L : 4194304L;
                }
                if (hasVolumeUpPattern) {
                    volumeUpPatternVisibility = 0;
                } else {
                    volumeUpPatternVisibility = 8;
                }
                if (noVolumeUpPattern) {
                    volumeUpRecordVisibility = 0;
                } else {
                    volumeUpRecordVisibility = 8;
                }
            } else {
                noVolumeUpPattern = false;
                hasVolumeUpPattern = false;
                volumeUpPatternVisibility = 0;
                volumeUpRecordVisibility = 0;
            }
            // ringtoneTitle, under local id 13, is copied unchanged into inputText. Its mask
            // 0x32000 uses the bit that throws_ sets inline.
            if ((flags & 0x32000L) != 0L) {
                androidx.lifecycle.MediatorLiveData<Object> ringtoneNameData;
                if (touchViewModel != null) {
                    ringtoneNameData = touchViewModel.ringtoneTitle;
                } else {
                    ringtoneNameData = null;
                }
                this.import_(13, ringtoneNameData);
                if (ringtoneNameData != null) {
                    ringtoneName = (String)ringtoneNameData.getValue();
                } else {
                    ringtoneName = null;
                }
            } else {
                ringtoneName = null;
            }
        } else {
            // Nothing in the snapshot touches a LiveData-driven value, so all of them get
            // defaults. Every write step below that reads one of them is skipped by its own mask
            // in this case.
            ringtoneName = null;
            musicEnabled = false;
            ringtone = null;
            hasFlashlightPattern = false;
            searchPhoneModeId = 0;
            searchPhoneButtonText = null;
            searchPhoneSwitchChecked = false;
            flashlightRecordVisibility = 0;
            flashlightPatternVisibility = 0;
            searchPhoneEnabled = false;
            noFlashlightPattern = false;
            volumeUpValueText = null;
            hasVolumeUpPattern = false;
            volumeUpPatternVisibility = 0;
            noVolumeUpPattern = false;
            ringtoneNotNone = false;
            volumeDownValueText = null;
            noVolumeDownPattern = false;
            musicAppEnabledValue = null;
            hasMuteTogglePattern = false;
            muteToggleRecordVisibility = 0;
            musicAppEnabledData = null;
            noMuteTogglePattern = false;
            musicButtonText = null;
            musicAppEnabledSet = false;
            hasMusicPackage = false;
            muteTogglePatternVisibility = 0;
            musicAppEnabled = false;
            hasVolumeDownPattern = false;
            volumeDownPatternVisibility = 0;
            volumeDownRecordVisibility = 0;
            volumeUpRecordVisibility = 0;
        }
        // The music app button depends on the music app switch even when only the package changed.
        if ((flags & 0x20000000000L) != 0L) {
            if (touchViewModel != null) {
                musicAppEnabledData = touchViewModel.musicAutoEnabled;
            }
            // Re-registers local id 7 and re-reads the value, so musicAppEnabledSet and
            // musicAppEnabledValue are current even when bit 0x80 itself was clear and the earlier
            // block left them at their null defaults.
            this.import_(7, musicAppEnabledData);
            if (musicAppEnabledData != null) {
                musicAppEnabledValue = (Boolean)musicAppEnabledData.getValue();
            }
            musicAppEnabledSet = musicAppEnabledValue != null;
            if ((flags & 0x20000030080L) != 0L) {
                if (musicAppEnabledSet) {
                    flags |= 0x80000000000L;
                } else {
                    flags |= 0x40000000000L;
                }
            }
        }
        boolean showMusicApp;
        boolean ringtoneNotDefault;
        // Bit 0x8000000 is set only when the ringtone was read and is not NONE, and only then is
        // it also compared with DEFAULT. showMusicApp starts true on both paths and is narrowed by
        // the music checks below.
        if ((flags & 0x8000000L) != 0L) {
            boolean isDefault = "DEFAULT".equals(ringtone);
            showMusicApp = true;
            ringtoneNotDefault = !isDefault;
        } else {
            showMusicApp = true;
            ringtoneNotDefault = false;
        }
        // Example: NONE gives ringtoneNotNone false and forces ringtoneNotDefault false, and
        // DEFAULT gives ringtoneNotDefault false. Any other value, or null, leaves both true.
        // inputLayout is visible (0) only in that last case and otherwise gone (8).
        long ringtoneVisibilityDirty = flags & 0x30008L;
        int ringtoneInputVisibility;
        if (ringtoneVisibilityDirty != 0L) {
            if (!ringtoneNotNone) {
                ringtoneNotDefault = false;
            }
            if (ringtoneVisibilityDirty != 0L) {
                flags |= ringtoneNotDefault ? 140737488355328L : 70368744177664L;
            }
            if (!ringtoneNotDefault) {
                ringtoneInputVisibility = 8;
            } else {
                ringtoneInputVisibility = 0;
            }
        } else {
            ringtoneInputVisibility = 0;
        }
        // The mask 0x20000030080 adds the package-present bit 0x20000000000 to musicAutoEnabled's
        // own bits, so this step runs both when the switch value changes and when only the package
        // does.
        long musicAppDirty = flags & 0x20000030080L;
        int musicInputVisibility;
        if (musicAppDirty != 0L) {
            boolean musicAppOn;
            // musicAppEnabledSet guards the unboxing of musicAppEnabledValue, so a null value
            // counts as off instead of throwing NullPointerException.
            if (musicAppEnabledSet) {
                musicAppOn = musicAppEnabledValue;
            } else {
                musicAppOn = false;
            }
            if (musicAppDirty != 0L) {
                flags |= musicAppOn ? 35184372088832L : 17592186044416L;
            }
            if (musicAppOn) {
                musicInputVisibility = 0;
            } else {
                musicInputVisibility = 8;
            }
            // stopButton stays eligible only when a package is known and nameLayout is visible.
            // Example: with a package present and musicAutoEnabled TRUE, showMusicApp stays true.
            // FALSE or null gives musicInputVisibility 8 and clears it.
            if ((flags & 0x20000000000L) == 0L || musicInputVisibility != 0) {
                showMusicApp = false;
            }
        } else {
            showMusicApp = false;
            musicInputVisibility = 0;
        }
        // Second gate on the same button: without a package, showMusicApp is forced false. The
        // result maps to 0 (visible) or 8 (gone) for stopButton.
        long musicAppButtonDirty = flags & 0x30480L;
        int musicAppButtonVisibility;
        if (musicAppButtonDirty != 0L) {
            if (!hasMusicPackage) {
                showMusicApp = false;
            }
            if (musicAppButtonDirty != 0L) {
                flags |= showMusicApp ? 33554432L : 16777216L;
            }
            musicAppButtonVisibility = showMusicApp ? 0 : 8;
        } else {
            musicAppButtonVisibility = 0;
        }
        // Phone-search writes: primaryButton's checked state and text follow phoneSearchEnabled.
        // divider and the card's image, input layout, icon, title, switch and subtitle views are
        // enabled or disabled together.
        if ((flags & 0x30001L) != 0L) {
            this.divider.setEnabled(searchPhoneEnabled);
            MaterialButton searchPhoneButton = this.primaryButton;
            // setChecked is called only when the state differs, so a pass that leaves the value
            // unchanged does not touch the button that searchPhoneCheckedListener watches.
            if (searchPhoneEnabled != searchPhoneButton.isChecked()) {
                searchPhoneButton.setChecked(searchPhoneEnabled);
            }
            BindingAdapters.setText(this.primaryButton, searchPhoneButtonText);
            this.primaryImage.setEnabled(searchPhoneEnabled);
            this.inputLayout.setEnabled(searchPhoneEnabled);
            this.inputIcon.setEnabled(searchPhoneEnabled);
            this.titleText.setEnabled(searchPhoneEnabled);
            this.enableSwitch.setEnabled(searchPhoneEnabled);
            this.subtitleText.setEnabled(searchPhoneEnabled);
        }
        // Work done only on a full rebind: string tags on the six cards and four record buttons,
        // and the five StateHolder listeners. Because this step needs 0x20000, which only return_
        // stores, ordinary LiveData passes never attach the listeners again.
        if ((0x20000L & flags) != 0L) {
            this.searchPhoneCard.setTag("pref_touch_search_phone_pattern_CARD");
            this.musicCard.setTag("pref_touch_music_pattern_CARD");
            this.volumeUpCard.setTag("pref_touch_music_volume_up_pattern_CARD");
            this.volumeDownCard.setTag("pref_touch_music_volume_down_pattern_CARD");
            this.muteToggleCard.setTag("pref_touch_mute_toggle_pattern_CARD");
            this.flashlightCard.setTag("pref_touch_flashlight_pattern_CARD");
            MaterialButton searchPhoneButton = this.primaryButton;
            StateHolder searchPhoneCheckedListener = this.searchPhoneCheckedListener;
            if (searchPhoneCheckedListener == null) {
                // The null branch cannot be reached, because the listener fields are final and set
                // in the constructor. It also adds null to the button's collection.
                // no listener to add
            } else {
                final StateHolder checkedListener = searchPhoneCheckedListener;
                searchPhoneButton.addOnCheckedChangeListener((button, isChecked) -> checkedListener.onChange());
            }
            // toggleGroup receives searchPhoneModeListener through
            // ViewBindingAdapters.setListener. enableSwitch and notifySwitch are passed to prN_2.k
            // with searchPhoneSwitchListener and musicSwitchListener respectively.
            ViewBindingAdapters.setListener(this.toggleGroup, this.searchPhoneModeListener);
            com.bumptech.glide.prN_2.k(this.enableSwitch, null, this.searchPhoneSwitchListener);
            // Each record button's tag is its card's tag without the _CARD suffix; for example,
            // confirmButton in the flashlight group gets pref_touch_flashlight_pattern.
            this.confirmButton.setTag("pref_touch_flashlight_pattern");
            MaterialButton musicButton = this.startButton;
            StateHolder musicCheckedListener = this.musicCheckedListener;
            if (musicCheckedListener == null) {
                // no listener to add
            } else {
                final StateHolder checkedListener = musicCheckedListener;
                musicButton.addOnCheckedChangeListener((button, isChecked) -> checkedListener.onChange());
            }
            com.bumptech.glide.prN_2.k(this.notifySwitch, null, this.musicSwitchListener);
            this.saveButton.setTag("pref_touch_mute_toggle_pattern");
            this.editButton.setTag("pref_touch_music_volume_down_pattern");
            this.loginButton.setTag("pref_touch_music_volume_up_pattern");
        }
        // Both volume cards share one visibility derived from isReducedMode. This method never
        // changes the visibility of the other four cards.
        if ((0x24000L & flags) != 0L) {
            this.volumeUpCard.setVisibility(volumeCardsVisibility);
            this.volumeDownCard.setVisibility(volumeCardsVisibility);
        }
        // inputText shows ringtoneTitle as read, including null when the touch view model or the
        // value is absent.
        if ((0x32000L & flags) != 0L) {
            BindingAdapters.setText(this.inputText, ringtoneName);
        }
        if ((flags & 0x30002L) != 0L) {
            ViewBindingAdapters.setCheckedButton(this.toggleGroup, searchPhoneModeId);
        }
        // inputLayout visibility comes from the NONE and DEFAULT checks above.
        if ((flags & 0x30008L) != 0L) {
            this.inputLayout.setVisibility(ringtoneInputVisibility);
        }
        if ((0x30800L & flags) != 0L) {
            com.bumptech.glide.prN_2.i(this.enableSwitch, searchPhoneSwitchChecked);
        }
        // Flashlight writes: confirmButton is enabled and visible only without a pattern.
        // resetButton and zoomImage are visible, and avatarImage and captionText enabled, only
        // with one.
        if ((flags & 0x30004L) != 0L) {
            this.confirmButton.setEnabled(noFlashlightPattern);
            this.confirmButton.setVisibility(flashlightRecordVisibility);
            this.resetButton.setVisibility(flashlightPatternVisibility);
            this.avatarImage.setEnabled(hasFlashlightPattern);
            this.zoomImage.setVisibility(flashlightPatternVisibility);
            this.captionText.setEnabled(hasFlashlightPattern);
        }
        // Music writes mirror the phone-search block. startButton's checked state is set only when
        // it differs, and stopButton, badgeImage, notifySwitch, nameLayout and hintText take
        // musicEnabled as their enabled state.
        if ((flags & 0x30040L) != 0L) {
            MaterialButton musicButton = this.startButton;
            if (musicEnabled != musicButton.isChecked()) {
                musicButton.setChecked(musicEnabled);
            }
            BindingAdapters.setText(this.startButton, musicButtonText);
            this.stopButton.setEnabled(musicEnabled);
            this.badgeImage.setEnabled(musicEnabled);
            this.notifySwitch.setEnabled(musicEnabled);
            this.nameLayout.setEnabled(musicEnabled);
            this.hintText.setEnabled(musicEnabled);
        }
        // stopButton's visibility is written under 0x30480, the same mask that re-read the
        // package, so it reflects both musicPackage and musicAutoEnabled.
        if ((flags & 0x30480L) != 0L) {
            this.stopButton.setVisibility(musicAppButtonVisibility);
        }
        // nameLayout is shown only when musicAutoEnabled holds TRUE, as worked out in the
        // musicInputVisibility step.
        if ((flags & 0x30080L) != 0L) {
            com.bumptech.glide.prN_2.i(this.notifySwitch, musicAppEnabled);
            this.nameLayout.setVisibility(musicInputVisibility);
        }
        // Mute-toggle writes: saveButton records when no pattern exists. Once a pattern exists,
        // deleteButton and previewImage show and thumbnailImage, emailLayout and summaryText are
        // enabled.
        if ((flags & 0x30020L) != 0L) {
            this.saveButton.setEnabled(noMuteTogglePattern);
            this.saveButton.setVisibility(muteToggleRecordVisibility);
            this.deleteButton.setVisibility(muteTogglePatternVisibility);
            this.thumbnailImage.setEnabled(hasMuteTogglePattern);
            this.previewImage.setVisibility(muteTogglePatternVisibility);
            this.emailLayout.setEnabled(hasMuteTogglePattern);
            this.summaryText.setEnabled(hasMuteTogglePattern);
        }
        // Volume-down writes follow the same record-versus-pattern split, using editButton,
        // shareButton, photoImage, iconImage, passwordLayout and passwordHint.
        if ((flags & 0x30100L) != 0L) {
            this.editButton.setEnabled(noVolumeDownPattern);
            this.editButton.setVisibility(volumeDownRecordVisibility);
            this.shareButton.setVisibility(volumeDownPatternVisibility);
            this.iconImage.setEnabled(hasVolumeDownPattern);
            this.photoImage.setVisibility(volumeDownPatternVisibility);
            this.passwordLayout.setEnabled(hasVolumeDownPattern);
            this.passwordHint.setEnabled(hasVolumeDownPattern);
        }
        // passwordInput shows the volume-down value text computed under the same 0x30010 mask.
        if ((flags & 0x30010L) != 0L) {
            BindingAdapters.setText(this.passwordInput, volumeDownValueText);
        }
        // Volume-up writes use loginButton for recording, and signupButton, bannerImage,
        // logoImage, phoneLayout and phoneHint for an existing pattern.
        if ((flags & 0x31000L) != 0L) {
            this.loginButton.setEnabled(noVolumeUpPattern);
            this.loginButton.setVisibility(volumeUpRecordVisibility);
            this.signupButton.setVisibility(volumeUpPatternVisibility);
            this.logoImage.setEnabled(hasVolumeUpPattern);
            this.bannerImage.setVisibility(volumeUpPatternVisibility);
            this.phoneLayout.setEnabled(hasVolumeUpPattern);
            this.phoneHint.setEnabled(hasVolumeUpPattern);
        }
        // phoneInput shows the volume-up value text computed under the same 0x30200 mask.
        if ((flags & 0x30200L) != 0L) {
            BindingAdapters.setText(this.phoneInput, volumeUpValueText);
        }
    }
}
