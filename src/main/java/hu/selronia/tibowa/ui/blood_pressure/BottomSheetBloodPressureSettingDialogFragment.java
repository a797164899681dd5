/*
 * Subclass of BaseBottomSheetDialog whose only change is a canDismiss override returning true
 * unconditionally.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.ads.BaseBottomSheetDialog;

public class BottomSheetBloodPressureSettingDialogFragment extends BaseBottomSheetDialog {
    @Override
    public final boolean canDismiss() {
        return true;
    }
}
