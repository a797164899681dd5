package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodpressure.chart.BloodPressureWeeklyData2;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;

/**
 * Binds the seven text values of the blood-pressure data to their views; the other views are only
 * looked up by id.
 */
public final class BloodPressureYearlyChartsBinding extends BloodPressureYearlyBinding {

    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363259, 8);
        sViewsWithIds.put(2131363218, 9);
        sViewsWithIds.put(2131363221, 10);
        sViewsWithIds.put(2131363238, 11);
        sViewsWithIds.put(2131363215, 12);
        sViewsWithIds.put(2131363234, 13);
        sViewsWithIds.put(2131363211, 14);
        sViewsWithIds.put(2131363236, 15);
        sViewsWithIds.put(2131363213, 16);
        sViewsWithIds.put(2131363232, 17);
        sViewsWithIds.put(2131363209, 18);
        sViewsWithIds.put(2131362178, 19);
        sViewsWithIds.put(2131363222, 20);
    }

    /**
     * 0x1 marks the data and 0x2 a full rebind; both are covered by the 0x3 mask.
     */
    public long mDirtyFlags;

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodPressureWeeklyData2 data = this.viewModel;
        long dataDirty = dirtyFlags & 0x3L;
        SpannableString systolicValue;
        String titleValue;
        SpannableString pulseValue;
        SpannableString maxValue;
        SpannableString diastolicValue;
        SpannableString minValue;
        SpannableString dateValue;

        // With no data the texts are still set, to null, so views do not keep values from an
        // earlier item.
        if (dataDirty != 0 && data != null) {
            systolicValue = data.systolicText;
            titleValue = data.titleText;
            pulseValue = data.pulseText;
            maxValue = data.maxText;
            diastolicValue = data.diastolicText;
            minValue = data.minText;
            dateValue = data.dateText;
        } else {
            systolicValue = null;
            titleValue = null;
            pulseValue = null;
            maxValue = null;
            dateValue = null;
            diastolicValue = null;
            minValue = null;
        }
        if (dataDirty != 0) {
            BindingAdapters.setText(this.dateText, dateValue);
            BindingAdapters.setText(this.diastolicText, diastolicValue);
            BindingAdapters.setText(this.maxText, maxValue);
            BindingAdapters.setText(this.minText, minValue);
            BindingAdapters.setText(this.pulseText, pulseValue);
            BindingAdapters.setText(this.systolicText, systolicValue);
            BindingAdapters.setText(this.titleText, titleValue);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Requests a full rebind through the 0x2 bit.
            mDirtyFlags = 0x2L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int mask, int fieldId, java.lang.Object data) {
        return false;
    }

    public BloodPressureYearlyChartsBinding(Object bindingComponent, View root
            , BloodPressureYearlyChartsView chartsView
            , MaterialTextView dateText
            , MaterialTextView diastolicText
            , MaterialTextView maxText
            , MaterialTextView minText
            , MaterialTextView pulseText
            , MaterialTextView systolicText
            , MaterialTextView titleText
            , MaterialCardView card
            ) {
        super(bindingComponent, root, chartsView, dateText, diastolicText, maxText, minText, pulseText, systolicText,
                titleText, card);
    }
}
