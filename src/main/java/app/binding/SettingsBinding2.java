/*
 * Holds the views of a settings screen together with three values a subclass binds from: a
 * CallSettingsViewModel, a SettingsViewModel and a String. The view fields are final and filled
 * once by the constructor: two dividers, a NestedScrollView, a Con_2, nineteen switches, three
 * text inputs, two input layouts and a summary text. The three value fields are not final and the
 * constructor leaves them null, so they hold data only after other code assigns them.
 * setStatusText is left abstract, so each concrete subclass decides how a status string is
 * applied.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.AUX_2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.settings.CallSettingsViewModel;
import app.watch.SettingsViewModel;

public abstract class SettingsBinding2 extends AUX_2 {
    public static final int sDefaultFlag = 0;
    public CallSettingsViewModel mSettingsState;
    public final MaterialDivider mTopDivider;
    public final MaterialDivider mBottomDivider;
    public final NestedScrollView mScrollView;
    public final androidx.databinding.Con_2 mStub;
    public final MaterialSwitch mSwitchNotify;
    public final MaterialTextView mSummaryText;
    public final MaterialSwitch mSwitchOne;
    public final TextInputEditText mInputName;
    public final MaterialSwitch mSwitchTwo;
    public final MaterialSwitch mSwitchThree;
    public final MaterialSwitch mSwitchFour;
    public final MaterialSwitch mSwitchFive;
    public final MaterialSwitch mSwitchSix;
    public final MaterialSwitch mSwitchSeven;
    public final MaterialSwitch mSwitchEight;
    public final MaterialSwitch mSwitchNine;
    public final MaterialSwitch mSwitchTen;
    public final MaterialSwitch mSwitchEleven;
    public final MaterialSwitch mSwitchTwelve;
    public final MaterialSwitch mSwitchThirteen;
    public final MaterialSwitch mSwitchFourteen;
    public final MaterialSwitch mSwitchFifteen;
    public final MaterialSwitch mSwitchSixteen;
    public final MaterialSwitch mSwitchSeventeen;
    public final TextInputEditText mInputHost;
    public final TextInputLayout mLayoutHost;
    public final MaterialSwitch mSwitchEighteen;
    public final TextInputLayout mLayoutPort;
    public final TextInputEditText mInputPort;
    public SettingsViewModel mOptionsState;
    public String mLastValue;

    /**
     * Nineteen arguments are MaterialSwitch and three are TextInputEditText, so shifting one
     * argument in a call still compiles but leaves every later view of that type in the wrong
     * field; callers must keep this exact order.
     */
    public SettingsBinding2(Object obj, View view, MaterialDivider materialDivider, MaterialDivider materialDivider2, NestedScrollView nestedScrollView, androidx.databinding.Con_2 con_2, MaterialSwitch materialSwitch, MaterialTextView materialTextView, MaterialSwitch materialSwitch2, TextInputEditText textInputEditText, MaterialSwitch materialSwitch3, MaterialSwitch materialSwitch4, MaterialSwitch materialSwitch5, MaterialSwitch materialSwitch6, MaterialSwitch materialSwitch7, MaterialSwitch materialSwitch8, MaterialSwitch materialSwitch9, MaterialSwitch materialSwitch10, MaterialSwitch materialSwitch11, MaterialSwitch materialSwitch12, MaterialSwitch materialSwitch13, MaterialSwitch materialSwitch14, MaterialSwitch materialSwitch15, MaterialSwitch materialSwitch16, MaterialSwitch materialSwitch17, MaterialSwitch materialSwitch18, TextInputEditText textInputEditText2, TextInputLayout textInputLayout, MaterialSwitch materialSwitch20, TextInputLayout textInputLayout2, TextInputEditText textInputEditText3) {
        // Unlike the other holders in this package, this passes 21 rather than 0 as the middle
        // argument to AUX_2.
        super(view, 21, obj);
        this.mTopDivider = materialDivider;
        this.mBottomDivider = materialDivider2;
        this.mScrollView = nestedScrollView;
        this.mStub = con_2;
        this.mSwitchNotify = materialSwitch;
        this.mSummaryText = materialTextView;
        this.mSwitchOne = materialSwitch2;
        this.mInputName = textInputEditText;
        this.mSwitchTwo = materialSwitch3;
        this.mSwitchThree = materialSwitch4;
        this.mSwitchFour = materialSwitch5;
        this.mSwitchFive = materialSwitch6;
        this.mSwitchSix = materialSwitch7;
        this.mSwitchSeven = materialSwitch8;
        this.mSwitchEight = materialSwitch9;
        this.mSwitchNine = materialSwitch10;
        this.mSwitchTen = materialSwitch11;
        this.mSwitchEleven = materialSwitch12;
        this.mSwitchTwelve = materialSwitch13;
        this.mSwitchThirteen = materialSwitch14;
        this.mSwitchFourteen = materialSwitch15;
        this.mSwitchFifteen = materialSwitch16;
        this.mSwitchSixteen = materialSwitch17;
        this.mSwitchSeventeen = materialSwitch18;
        this.mInputHost = textInputEditText2;
        this.mLayoutHost = textInputLayout;
        // mSwitchEighteen's argument comes after the host input and host layout and before the
        // port layout, not straight after mSwitchSeventeen's.
        this.mSwitchEighteen = materialSwitch20;
        this.mLayoutPort = textInputLayout2;
        this.mInputPort = textInputEditText3;
    }

    /**
     * Has no body here; what the string updates is up to the subclass.
     */
    public abstract void setStatusText(String str);
}
