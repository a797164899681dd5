/*
 * Binds a settings form to a SettingsHandler named presenter and to a FormState. Ten
 * MediatorLiveData values from presenter drive the text, enabled state and visibility of switches,
 * labels and inputs, and listeners pointing at presenter are attached to the inputs. Pending work
 * is one long bit set that all methods share under the object lock. throws_ sets one bit per
 * observed slot, and return_ replaces the set with the full-refresh bit. catch_ takes and clears
 * the set, reloads only the values whose bits are present, re-registers each LiveData with import_
 * under its slot number, and writes only the views those values feed. The constructor ends with
 * return_, so the first catch_ runs every view update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.keys.ClickCallback;
import form.FormState;
import app.ui.editor.SettingsHandler;

public final class SettingsBinding3 extends SettingsFormBinding {
    /**
     * Keys slots 23 to 36. Slots 0 to 22 have no key here but are still cast in the constructor,
     * for 37 slots in all.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily in catch_ and reused after that. Its target is set again to the current
     * presenter on each pass that rebuilds listeners.
     */
    public ClickCallback mCallbackHolder;
    /**
     * mListener1 to mListener6 work the same way: each is created once with its own number (5, 0,
     * 1, 2, 3, 4 in catch_), kept in the field, and its handler is set again to presenter whenever
     * mask 0x1800 matches and presenter is non-null.
     */
    public CheckedChangeListener mListener1;
    public CheckedChangeListener mListener2;
    public CheckedChangeListener mListener3;
    public CheckedChangeListener mListener4;
    public CheckedChangeListener mListener5;
    public CheckedChangeListener mListener6;
    /**
     * These nine are final and built at construction with numbers 0 to 8, so every pass of catch_
     * hands the views the same instances.
     */
    public final ViewStateRunnable mOnClickListener0 = new ViewStateRunnable(this, 0);
    public final ViewStateRunnable mOnClickListener1 = new ViewStateRunnable(this, 1);
    public final ViewStateRunnable mOnClickListener2 = new ViewStateRunnable(this, 2);
    public final ViewStateRunnable mOnClickListener3 = new ViewStateRunnable(this, 3);
    public final ViewStateRunnable mOnClickListener4 = new ViewStateRunnable(this, 4);
    public final ViewStateRunnable mOnClickListener5 = new ViewStateRunnable(this, 5);
    public final ViewStateRunnable mOnClickListener6 = new ViewStateRunnable(this, 6);
    public final ViewStateRunnable mOnClickListener7 = new ViewStateRunnable(this, 7);
    public final ViewStateRunnable mOnClickListener8 = new ViewStateRunnable(this, 8);
    // Bits 0-9 follow the observed LiveData fields; 0x1000 requests a full rebind.
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362042, 23);
        sViewsWithIds.put(2131362193, 24);
        sViewsWithIds.put(2131362191, 25);
        sViewsWithIds.put(2131363537, 26);
        sViewsWithIds.put(2131362831, 27);
        sViewsWithIds.put(2131362253, 28);
        sViewsWithIds.put(2131363157, 29);
        sViewsWithIds.put(2131363158, 30);
        sViewsWithIds.put(2131363150, 31);
        sViewsWithIds.put(2131363163, 32);
        sViewsWithIds.put(2131363137, 33);
        sViewsWithIds.put(2131363160, 34);
        sViewsWithIds.put(2131363153, 35);
        sViewsWithIds.put(2131363141, 36);
    }

    public SettingsBinding3(View root) {
        // 37 is the highest slot index, 36, plus one.
        this(root, androidx.databinding.AUX_2.switch_(root, 37, null, sViewsWithIds));
    }

    private SettingsBinding3(View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: slot 13
        // comes first, then 6, 7 and 14. Reordering them would assign views to the wrong fields.
        super(null, root, (CoordinatorLayout) bindings[0], (TextInputEditText) bindings[13], (MaterialSwitch) bindings[6], (MaterialTextView) bindings[7], (MaterialSwitch) bindings[14], (ChipGroup) bindings[16], (TextInputEditText) bindings[18], (TextInputLayout) bindings[17], (TextInputEditText) bindings[21], (MaterialButton) bindings[22], (AppCompatImageView) bindings[19], (TextInputLayout) bindings[20], (MaterialTextView) bindings[15],
                (MaterialSwitch) bindings[2], (MaterialTextView) bindings[3], (MaterialSwitch) bindings[10], (TextInputLayout) bindings[12], (MaterialTextView) bindings[11], (TextInputEditText) bindings[1], (MaterialSwitch) bindings[8], (MaterialTextView) bindings[9], (MaterialSwitch) bindings[4], (MaterialTextView) bindings[5]);
        AppBarLayout appBar = (AppBarLayout) bindings[23];
        AppCompatImageView headerImage = (AppCompatImageView) bindings[25];
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[24];
        CoordinatorLayout rootLayout = (CoordinatorLayout) bindings[0];
        MaterialCardView card = (MaterialCardView) bindings[28];
        NestedScrollView scrollView = (NestedScrollView) bindings[27];
        TextInputEditText nameInput = (TextInputEditText) bindings[13];
        MaterialSwitch swDate = (MaterialSwitch) bindings[6];
        MaterialDivider thirdDivider = (MaterialDivider) bindings[33];
        MaterialTextView remindersLabel = (MaterialTextView) bindings[7];
        MaterialSwitch alarmSwitch = (MaterialSwitch) bindings[14];
        ChipGroup replacementContainer = (ChipGroup) bindings[16];
        MaterialDivider sectionDivider = (MaterialDivider) bindings[36];
        TextInputEditText replacementInput = (TextInputEditText) bindings[18];
        TextInputLayout emailInputLayout = (TextInputLayout) bindings[17];
        TextInputEditText passwordInput = (TextInputEditText) bindings[21];
        MaterialButton btnAddReplacement = (MaterialButton) bindings[22];
        AppCompatImageView avatarView = (AppCompatImageView) bindings[19];
        TextInputLayout passwordInputLayout = (TextInputLayout) bindings[20];
        MaterialTextView passwordLabel = (MaterialTextView) bindings[15];
        MaterialSwitch swAccountName = (MaterialSwitch) bindings[2];
        MaterialDivider firstDivider = (MaterialDivider) bindings[31];
        MaterialTextView soundLabel = (MaterialTextView) bindings[3];
        MaterialSwitch swPrependTitle = (MaterialSwitch) bindings[10];
        MaterialDivider fifthDivider = (MaterialDivider) bindings[35];
        TextInputLayout timeInputLayout = (TextInputLayout) bindings[12];
        MaterialTextView timeLabel = (MaterialTextView) bindings[11];
        TextInputEditText spFlatHeight = (TextInputEditText) bindings[1];
        TextInputLayout headerInputLayout = (TextInputLayout) bindings[29];
        MaterialTextView headerLabel = (MaterialTextView) bindings[30];
        MaterialSwitch swTime = (MaterialSwitch) bindings[8];
        MaterialDivider fourthDivider = (MaterialDivider) bindings[34];
        MaterialTextView notifyLabel = (MaterialTextView) bindings[9];
        MaterialSwitch swAccountId = (MaterialSwitch) bindings[4];
        MaterialDivider secondDivider = (MaterialDivider) bindings[32];
        MaterialTextView lightLabel = (MaterialTextView) bindings[5];
        MaterialToolbar toolbar = (MaterialToolbar) bindings[26];
        // The 23 views passed to the superclass have their tags cleared. The other locals
        // (dividers, toolbar, header views) are only cast, so a slot holding the wrong type still
        // throws ClassCastException here.
        this.rootLayout.setTag(null);
        this.nameInput.setTag(null);
        this.swDate.setTag(null);
        this.remindersLabel.setTag(null);
        this.alarmSwitch.setTag(null);
        this.replacementContainer.setTag(null);
        this.replacementInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.btnAddReplacement.setTag(null);
        this.avatarView.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.passwordLabel.setTag(null);
        this.swAccountName.setTag(null);
        this.soundLabel.setTag(null);
        this.swPrependTitle.setTag(null);
        this.timeInputLayout.setTag(null);
        this.timeLabel.setTag(null);
        this.spFlatHeight.setTag(null);
        this.swTime.setTag(null);
        this.notifyLabel.setTag(null);
        this.swAccountId.setTag(null);
        this.lightLabel.setTag(null);
        // return_ comes last, so the object is fully built before the first pending state is set.
        while_(root);
        return_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 4096L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag0(fieldId);
            }
            case 1: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag1(fieldId);
            }
            case 2: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag2(fieldId);
            }
            case 3: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag3(fieldId);
            }
            case 4: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag4(fieldId);
            }
            case 5: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag5(fieldId);
            }
            case 6: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag6(fieldId);
            }
            case 7: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag7(fieldId);
            }
            case 8: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                return onChangeFlag8(fieldId);
            }
            case 9: {
                MediatorLiveData<Object> data = (MediatorLiveData<Object>) object;
                // Slot 9 is handled inline under the same rule as the helpers: fieldId 0 sets 512
                // = 1 << 9.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 512;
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
     * Each helper ORs its bit in under the lock, so bits from several slots build up until catch_
     * clears them. It returns true only for fieldId 0.
     */
    public final boolean onChangeFlag0(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeFlag1(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeFlag2(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeFlag3(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeFlag4(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeFlag5(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeFlag6(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    public final boolean onChangeFlag7(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 = 1 << 8 belongs to slot 8, which catch_ registers as lineSeparator.
     */
    public final boolean onChangeFlag8(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Taking and clearing the set together means a change reported during the view writes
        // leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into locals, so the whole pass works with the same presenter and formState.
        FormState formState = this.formState;
        SettingsHandler presenter = this.presenter;
        String fifthText;
        String extraText;
        CheckedChangeListener fifthListener;
        String headerText;
        int fifthVisibility;
        ClickCallback textCallback;
        CheckedChangeListener firstListener;
        CheckedChangeListener secondListener;
        String sectionText;
        boolean thirdEnabled;
        int sectionVisibility;
        boolean sectionEnabled;
        CheckedChangeListener fourthListener;
        CheckedChangeListener thirdListener;
        CheckedChangeListener sectionListener;
        boolean sectionHasText;
        boolean firstEnabled;
        boolean fifthEnabled;
        boolean fourthEnabled;
        boolean secondEnabled;
        // 0x1fff covers bits 0 to 12. If none is set, every local takes the defaults in the else
        // branch: null, false and visibility 0.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // 0x1801 is the full refresh (0x1000), bit 0x800, or slot 0's bit 0x1.
            long sectionFlags = dirtyFlags & 0x1801L;
            if (sectionFlags != 0L) {
                MediatorLiveData<Object> sectionEnabledData;
                if (presenter != null) {
                    sectionEnabledData = presenter.showLineNumbers;
                } else {
                    sectionEnabledData = null;
                }
                // Registers the LiveData in slot 0, or null when presenter is null, so later
                // changes return through throws_ as bit 1. safeUnbox turns a null value into
                // false.
                import_(0, sectionEnabledData);
                sectionEnabled = ViewDataBinding.safeUnbox(sectionEnabledData != null ? (Boolean) sectionEnabledData.getValue() : null);
                if (sectionFlags != 0L) {
                    dirtyFlags |= sectionEnabled ? 65536L : 32768L;
                }
                // false gives 8 (View.GONE) and true gives 0 (View.VISIBLE). For example,
                // showLineNumbers holding null unboxes to false and hides the five views that take
                // sectionVisibility.
                if (!sectionEnabled) {
                    sectionVisibility = 8;
                } else {
                    sectionVisibility = 0;
                }
            } else {
                sectionEnabled = false;
                sectionVisibility = 0;
            }
            // Slot 1, autoCorrect, reloads on 0x2 or either shared bit. A null presenter registers
            // null and gives false.
            if ((dirtyFlags & 0x1802L) != 0L) {
                MediatorLiveData<Object> thirdEnabledData;
                if (presenter != null) {
                    thirdEnabledData = presenter.autoCorrect;
                } else {
                    thirdEnabledData = null;
                }
                import_(1, thirdEnabledData);
                thirdEnabled = ViewDataBinding.safeUnbox(thirdEnabledData != null ? (Boolean) thirdEnabledData.getValue() : null);
            } else {
                thirdEnabled = false;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                MediatorLiveData<Object> sectionTextData;
                if (presenter != null) {
                    sectionTextData = presenter.pendingText;
                } else {
                    sectionTextData = null;
                }
                import_(2, sectionTextData);
                if (sectionTextData != null) {
                    sectionText = (String) sectionTextData.getValue();
                } else {
                    sectionText = null;
                }
                // An empty string gives false, which disables btnAddReplacement below. Non-empty
                // text gives true. A null value also gives true, because the null branch yields
                // false before the negation.
                sectionHasText = !(sectionText != null ? sectionText.isEmpty() : false);
            } else {
                sectionHasText = false;
                sectionText = null;
            }
            // Listeners are rebuilt only with a non-null presenter. Otherwise all seven locals
            // stay null for this pass, and null is what the views receive.
            if ((dirtyFlags & 0x1800L) != 0L && presenter != null) {
                // Creating the object once and keeping it in the field lets later passes reuse it
                // and only point it at the current presenter.
                textCallback = this.mCallbackHolder;
                if (textCallback == null) {
                    textCallback = new ClickCallback(19);
                    this.mCallbackHolder = textCallback;
                }
                textCallback.target = presenter;
                thirdListener = this.mListener1;
                if (thirdListener == null) {
                    thirdListener = new CheckedChangeListener(5);
                    this.mListener1 = thirdListener;
                }
                thirdListener.handler = presenter;
                sectionListener = this.mListener2;
                if (sectionListener == null) {
                    sectionListener = new CheckedChangeListener(0);
                    this.mListener2 = sectionListener;
                }
                sectionListener.handler = presenter;
                firstListener = this.mListener3;
                if (firstListener == null) {
                    firstListener = new CheckedChangeListener(1);
                    this.mListener3 = firstListener;
                }
                firstListener.handler = presenter;
                fourthListener = this.mListener4;
                if (fourthListener == null) {
                    fourthListener = new CheckedChangeListener(2);
                    this.mListener4 = fourthListener;
                }
                fourthListener.handler = presenter;
                fifthListener = this.mListener5;
                if (fifthListener == null) {
                    fifthListener = new CheckedChangeListener(3);
                    this.mListener5 = fifthListener;
                }
                fifthListener.handler = presenter;
                secondListener = this.mListener6;
                if (secondListener == null) {
                    secondListener = new CheckedChangeListener(4);
                    this.mListener6 = secondListener;
                }
                secondListener.handler = presenter;
            } else {
                fourthListener = null;
                secondListener = null;
                textCallback = null;
                thirdListener = null;
                sectionListener = null;
                firstListener = null;
                fifthListener = null;
            }
            // Slot 3, showTimestamps, uses bit 0x8 and follows the same null-to-false rule.
            if ((dirtyFlags & 0x1808L) != 0L) {
                MediatorLiveData<Object> firstEnabledData;
                if (presenter != null) {
                    firstEnabledData = presenter.showTimestamps;
                } else {
                    firstEnabledData = null;
                }
                import_(3, firstEnabledData);
                firstEnabled = ViewDataBinding.safeUnbox(firstEnabledData != null ? (Boolean) firstEnabledData.getValue() : null);
            } else {
                firstEnabled = false;
            }
            // Slot 4, wordWrap, gives both fifthEnabled and fifthVisibility. false hides
            // timeInputLayout with 8, and true shows it with 0.
            long fifthFlags = dirtyFlags & 0x1810L;
            if (fifthFlags != 0L) {
                MediatorLiveData<Object> fifthEnabledData;
                if (presenter != null) {
                    fifthEnabledData = presenter.wordWrap;
                } else {
                    fifthEnabledData = null;
                }
                import_(4, fifthEnabledData);
                fifthEnabled = ViewDataBinding.safeUnbox(fifthEnabledData != null ? (Boolean) fifthEnabledData.getValue() : null);
                if (fifthFlags != 0L) {
                    dirtyFlags |= fifthEnabled ? 16384L : 8192L;
                }
                if (!fifthEnabled) {
                    fifthVisibility = 8;
                } else {
                    fifthVisibility = 0;
                }
            } else {
                fifthEnabled = false;
                fifthVisibility = 0;
            }
            // Unlike the other slot masks, 0x1c20 also includes 0x400 next to slot 5's bit 0x20,
            // so headerText is recomputed when that bit is set too.
            if ((dirtyFlags & 0x1c20L) != 0L) {
                MediatorLiveData<Object> headerIndexData;
                if (presenter != null) {
                    headerIndexData = presenter.reminderInterval;
                } else {
                    headerIndexData = null;
                }
                import_(5, headerIndexData);
                Long headerIndexValue;
                if (headerIndexData != null) {
                    headerIndexValue = (Long) headerIndexData.getValue();
                } else {
                    headerIndexValue = null;
                }
                long headerIndex;
                // A null interval maps to index 0, so the text comes from formState.get(0).
                if (headerIndexValue == null) {
                    headerIndex = 0L;
                } else {
                    headerIndex = headerIndexValue;
                }
                // The narrowing cast keeps the low 32 bits, so 3L gives position 3 and 4294967297L
                // gives 1. A null formState leaves headerText null.
                int position = (int) headerIndex;
                if (formState != null) {
                    headerText = (String) formState.get(position);
                } else {
                    headerText = null;
                }
            } else {
                headerText = null;
            }
            // Slots 6 to 9 repeat the pattern with bits 0x40 pendingLabel, 0x80 autoCapitalize,
            // 0x100 lineSeparator and 0x200 spellCheck.
            if ((dirtyFlags & 0x1840L) != 0L) {
                MediatorLiveData<Object> extraTextData;
                if (presenter != null) {
                    extraTextData = presenter.pendingLabel;
                } else {
                    extraTextData = null;
                }
                import_(6, extraTextData);
                if (extraTextData != null) {
                    extraText = (String) extraTextData.getValue();
                } else {
                    extraText = null;
                }
            } else {
                extraText = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                MediatorLiveData<Object> secondEnabledData;
                if (presenter != null) {
                    secondEnabledData = presenter.autoCapitalize;
                } else {
                    secondEnabledData = null;
                }
                import_(7, secondEnabledData);
                secondEnabled = ViewDataBinding.safeUnbox(secondEnabledData != null ? (Boolean) secondEnabledData.getValue() : null);
            } else {
                secondEnabled = false;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                MediatorLiveData<Object> fifthTextData;
                if (presenter != null) {
                    fifthTextData = presenter.lineSeparator;
                } else {
                    fifthTextData = null;
                }
                import_(8, fifthTextData);
                if (fifthTextData != null) {
                    fifthText = (String) fifthTextData.getValue();
                } else {
                    fifthText = null;
                }
            } else {
                fifthText = null;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                MediatorLiveData<Object> fourthEnabledData;
                if (presenter != null) {
                    fourthEnabledData = presenter.spellCheck;
                } else {
                    fourthEnabledData = null;
                }
                import_(9, fourthEnabledData);
                fourthEnabled = ViewDataBinding.safeUnbox(fourthEnabledData != null ? (Boolean) fourthEnabledData.getValue() : null);
            } else {
                fourthEnabled = false;
            }
        } else {
            // No bit in 0x1fff is set, so none of the write blocks below matches and these
            // defaults are never written to a view.
            fifthText = null;
            textCallback = null;
            fourthListener = null;
            fifthListener = null;
            secondListener = null;
            sectionEnabled = false;
            thirdEnabled = false;
            sectionVisibility = 0;
            sectionHasText = false;
            firstListener = null;
            sectionListener = null;
            thirdListener = null;
            sectionText = null;
            fourthEnabled = false;
            headerText = null;
            fifthVisibility = 0;
            fifthEnabled = false;
            firstEnabled = false;
            extraText = null;
            secondEnabled = false;
        }
        // Slot 8's string goes into nameInput. A null value, from a null presenter or LiveData, is
        // passed through as is.
        if ((dirtyFlags & 0x1900L) != 0L) {
            BindingAdapters.setText(this.nameInput, fifthText);
        }
        // Runs on a full refresh or bit 0x800. When presenter is null, the watcher and listener
        // arguments are null, but the ViewStateRunnable arguments are still the final instances
        // built at construction.
        if ((dirtyFlags & 0x1800L) != 0L) {
            // The pairings differ from the declaration order: mOnClickListener3 and 4 go to
            // replacementInput and passwordInput, and 5 to 8 go to the first, fifth, fourth and second
            // toggles.
            BindingAdapters.setTextWatcher(this.nameInput, textCallback, this.mOnClickListener0);
            com.bumptech.glide.prN_2.k(this.swDate, thirdListener, this.mOnClickListener1);
            com.bumptech.glide.prN_2.k(this.alarmSwitch, sectionListener, this.mOnClickListener2);
            com.bumptech.glide.prN_2.k(this.swAccountName, firstListener, this.mOnClickListener5);
            com.bumptech.glide.prN_2.k(this.swPrependTitle, fifthListener, this.mOnClickListener6);
            com.bumptech.glide.prN_2.k(this.swTime, fourthListener, this.mOnClickListener7);
            com.bumptech.glide.prN_2.k(this.swAccountId, secondListener, this.mOnClickListener8);
        }
        // Slot 1 sets swDate and remindersLabel together, so the label's enabled state always
        // follows the same value as the switch.
        if ((dirtyFlags & 0x1802L) != 0L) {
            com.bumptech.glide.prN_2.i(this.swDate, thirdEnabled);
            this.remindersLabel.setEnabled(thirdEnabled);
        }
        // Slot 0 treats the replacement section as one unit. replacementContainer,
        // btnAddReplacement and avatarView get only visibility, the two input layouts get both
        // enabled state and visibility, and passwordLabel gets only enabled state.
        if ((dirtyFlags & 0x1801L) != 0L) {
            com.bumptech.glide.prN_2.i(this.alarmSwitch, sectionEnabled);
            this.replacementContainer.setVisibility(sectionVisibility);
            this.emailInputLayout.setEnabled(sectionEnabled);
            this.emailInputLayout.setVisibility(sectionVisibility);
            this.btnAddReplacement.setVisibility(sectionVisibility);
            this.avatarView.setVisibility(sectionVisibility);
            this.passwordInputLayout.setEnabled(sectionEnabled);
            this.passwordInputLayout.setVisibility(sectionVisibility);
            this.passwordLabel.setEnabled(sectionEnabled);
        }
        // Slot 2 writes the text and the button state in the same pass, so btnAddReplacement's
        // enabled state always matches the text just set.
        if ((dirtyFlags & 0x1804L) != 0L) {
            BindingAdapters.setText(this.replacementInput, sectionText);
            this.btnAddReplacement.setEnabled(sectionHasText);
        }
        // Only the full-refresh bit attaches these two watchers. Their arguments are null and the
        // final runnables, which nothing on presenter changes.
        if ((0x1000L & dirtyFlags) != 0L) {
            BindingAdapters.setTextWatcher(this.replacementInput, null, this.mOnClickListener3);
            BindingAdapters.setTextWatcher(this.passwordInput, null, this.mOnClickListener4);
        }
        // Slot 6's string goes into passwordInput, null included.
        if ((0x1840L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.passwordInput, extraText);
        }
        // Slot 3 sets swAccountName and soundLabel together.
        if ((dirtyFlags & 0x1808L) != 0L) {
            com.bumptech.glide.prN_2.i(this.swAccountName, firstEnabled);
            this.soundLabel.setEnabled(firstEnabled);
        }
        // Slot 4 sets swPrependTitle and timeLabel and shows or hides timeInputLayout. With
        // wordWrap false, the layout is disabled and GONE.
        if ((dirtyFlags & 0x1810L) != 0L) {
            com.bumptech.glide.prN_2.i(this.swPrependTitle, fifthEnabled);
            this.timeInputLayout.setEnabled(fifthEnabled);
            this.timeInputLayout.setVisibility(fifthVisibility);
            this.timeLabel.setEnabled(fifthEnabled);
        }
        // The text comes from formState at the interval index computed above, or null when
        // formState is null.
        if ((dirtyFlags & 0x1c20L) != 0L) {
            BindingAdapters.setText(this.spFlatHeight, headerText);
        }
        // Slot 9, spellCheck, sets swTime and notifyLabel together.
        if ((0x1a00L & dirtyFlags) != 0L) {
            com.bumptech.glide.prN_2.i(this.swTime, fourthEnabled);
            this.notifyLabel.setEnabled(fourthEnabled);
        }
        // Slot 7, autoCapitalize, sets swAccountId and lightLabel together. It is the last block,
        // so a pass with no bits set writes nothing.
        if ((dirtyFlags & 0x1880L) != 0L) {
            com.bumptech.glide.prN_2.i(this.swAccountId, secondEnabled);
            this.lightLabel.setEnabled(secondEnabled);
        }
    }
}
