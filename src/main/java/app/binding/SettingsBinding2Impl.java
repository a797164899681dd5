/*
 * Each pass of catch_ recomputes the whole page. It registers the 19 switch settings as fields 0
 * to 18 and the reject action and vibration count as 19 and 20. It then sets each switch from its
 * Boolean and gives each a StoreChecked over the shared ToggleCheckedListener. Any field change
 * sets bit 1 shifted by its id through throws_, the status text sets bit 22, and return_ sets
 * every bit. catch_ clears them without reading, so the bits only decide whether a pass is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import app.settings.CallSettingsViewModel;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

/**
 * The call settings page's binding (layout settings): each switch shows its call setting from the
 * CallSettingsViewModel and writes a change back to it (two-way), the reject action and the
 * vibration count show their values; the view model's settings are its observed fields.
 */
public final class SettingsBinding2Impl extends SettingsBinding2 {

    /**
     * The stub, index 29, is the only entry mapped by id here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.call_settings_stub, 29);
    }

    /** The switches in the order of the view model's settings they show (see settings()). */
    private final MaterialSwitch[] switches;

    private long dirtyFlags = -1L;

    /** The switches' onCheckedChanged, on the view model the binding shows. */
    private final ToggleCheckedListener toggleListener = new ToggleCheckedListener();

    public SettingsBinding2Impl(View root) {
        // Thirty views: 0 to 28 are bound views and 29 is the stub, wrapped in Con_2 for the
        // superclass.
        this(root, androidx.databinding.AUX_2.switch_(root, 30, null, sViewsWithIds));
    }

    private SettingsBinding2Impl(View root, Object[] bindings) {
        super(null, root, (MaterialDivider) bindings[1], (MaterialDivider) bindings[28], (NestedScrollView) bindings[0],
                new androidx.databinding.Con_2((ViewStub) bindings[29]), (MaterialSwitch) bindings[2],
                (MaterialTextView) bindings[3], (MaterialSwitch) bindings[4], (TextInputEditText) bindings[6],
                (MaterialSwitch) bindings[7], (MaterialSwitch) bindings[8], (MaterialSwitch) bindings[9],
                (MaterialSwitch) bindings[10], (MaterialSwitch) bindings[11], (MaterialSwitch) bindings[12],
                (MaterialSwitch) bindings[13], (MaterialSwitch) bindings[14], (MaterialSwitch) bindings[15],
                (MaterialSwitch) bindings[16], (MaterialSwitch) bindings[17], (MaterialSwitch) bindings[18],
                (MaterialSwitch) bindings[19], (MaterialSwitch) bindings[20], (MaterialSwitch) bindings[21],
                (MaterialSwitch) bindings[22], (TextInputEditText) bindings[24], (TextInputLayout) bindings[23],
                (MaterialSwitch) bindings[25], (TextInputLayout) bindings[26], (TextInputEditText) bindings[27]);
        for (int i = 0; i <= 28; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.mStub.native_ = this;
        // Layout order: incoming, missed, discord, duo, gmail, line, messenger, net call end,
        // signal, skype, slack, teams, telegram, net text, viber, whatsapp, call end, kakao, text.
        switches = new MaterialSwitch[]{mSwitchNotify, mSwitchOne, mSwitchTwo, mSwitchThree, mSwitchFour,
                mSwitchFive, mSwitchSix, mSwitchSeven, mSwitchEight, mSwitchNine, mSwitchTen, mSwitchEleven,
                mSwitchTwelve, mSwitchThirteen, mSwitchFourteen, mSwitchFifteen, mSwitchSixteen,
                mSwitchSeventeen, mSwitchEighteen};
        while_(root);
        return_();
    }

    /** The view model's switch settings, in the order of the switches. */
    private static MutableLiveData[] settings(CallSettingsViewModel state) {
        // Order must match the switches array one for one, since catch_ pairs them by index; a
        // setting out of place would show and write the wrong switch. catch_ checks for a null
        // state before calling this.
        return new MutableLiveData[]{state.callEnabled, state.missedCallEnabled, state.discordEnabled,
                state.googleDuoEnabled, state.googleMailEnabled, state.lineEnabled, state.messengerEnabled,
                state.netNotificationEnd, state.signalEnabled, state.skypeEnabled, state.slackEnabled,
                state.teamsEnabled, state.telegramEnabled, state.netTextEnabled, state.viberEnabled,
                state.whatsappEnabled, state.callEndNotification, state.kakaoTalkEnabled, state.callTextEnabled};
    }

    @Override
    public void setStatusText(String text) {
        this.mLastValue = text;
        synchronized (this) {
            // Bit 22 sits above the field bits 0 to 20; catch_ still recomputes every view.
            dirtyFlags |= 1L << 22;
        }
        extends_();
    }

    @Override
    public void return_() {
        synchronized (this) {
            dirtyFlags = -1L;
        }
        extends_();
    }

    @Override
    public boolean native_() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean throws_(int localFieldId, int fieldId, Object object) {
        // Any field id sets its bit; for example a vibrationTimes change, registered as field 20,
        // sets bit 20, and the result is always true.
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CallSettingsViewModel state = this.mSettingsState;
        MutableLiveData[] settings = state != null ? settings(state) : null;
        for (int i = 0; i < switches.length; i++) {
            MutableLiveData setting = settings != null ? settings[i] : null;
            import_(i, setting);
            Object value = setting != null ? setting.getValue() : null;
            // A null or non-Boolean value shows the switch unchecked.
            boolean checked = value instanceof Boolean && (Boolean) value;
            // setChecked is skipped when nothing changed. On a change the listener from the
            // previous pass fires first, and when it holds the same setting its equality check
            // skips writing back the value just read.
            if (switches[i].isChecked() != checked) {
                switches[i].setChecked(checked);
            }
            // All switches share this one listener, pointed at the current state, or null when
            // there is none.
            toggleListener.target = state;
            // A new StoreChecked is made on each pass; with no state the listener is removed.
            switches[i].setOnCheckedChangeListener(setting == null ? null : new StoreChecked(toggleListener, setting));
        }
        import_(19, state != null ? state.rejectAction : null);
        import_(20, state != null ? state.vibrationTimes : null);
        // When a state exists, both its rejectAction and vibrationTimes must be non-null, as their
        // values are read without a check.
        Object reject = state != null ? state.rejectAction.getValue() : null;
        Object times = state != null ? state.vibrationTimes.getValue() : null;
        // null clears the field; otherwise the value's toString is shown, for example a count of 3
        // shows "3".
        mInputHost.setText(reject != null ? reject.toString() : null);
        mInputPort.setText(times != null ? times.toString() : null);
    }

    /**
     * A switch's listeners: the layout's onCheckedChanged (ToggleCheckedListener, which stores the
     * setting after its checks), then the inverse binding: a user's change goes to its setting.
     */
    private static final class StoreChecked implements CompoundButton.OnCheckedChangeListener {
        private final ToggleCheckedListener listener;
        private final MutableLiveData setting;

        StoreChecked(ToggleCheckedListener listener, MutableLiveData setting) {
            this.listener = listener;
            this.setting = setting;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            listener.onCheckedChanged(button, checked);
            // Writes only on a difference: a setting holding true with the switch turned off gets
            // false, and one holding null gets the value. An equal value is left alone, so no
            // repeat notification comes from it.
            if (!Boolean.valueOf(checked).equals(setting.getValue())) {
                setting.setValue(checked);
            }
        }
    }
}
