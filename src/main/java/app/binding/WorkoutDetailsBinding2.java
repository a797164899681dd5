/*
 * Fills a workout detail screen from a WorkoutDailyData presenter. setPresenter stores it and
 * raises bit 0x1, and return_ raises bit 0x2. catch_ snapshots and clears dirtyFlags, copies the
 * presenter's titles and labels into text views, and sets four optional groups (calorie, distance,
 * time, step) to VISIBLE or GONE by whether each title is null. A nonzero icon resource becomes a
 * drawable for labelIcon. The labelText field declared here holds its own view, separate from the
 * inherited super.labelText. throws_ rejects every change, since no observable is bound.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.workout.WorkoutDailyData;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutHeartRateZoneView;

public final class WorkoutDetailsBinding2 extends WorkoutDetailsBinding {

    /**
     * Keys map to slots 17 through 35. Slots 0 to 16 have no key and are the seventeen views the
     * constructor tags null.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * Bit 0x1 marks a new presenter and 0x2 a full rebind. catch_ adds the higher bits to its
     * local copy only. The initial -1L keeps native_ true until return_ runs.
     */
    public long dirtyFlags = -1L;

    /**
     * Shadows the inherited labelText. The unqualified name refers to the slot 15 view, and
     * super.labelText to the superclass's own view.
     */
    public final MaterialTextView labelText;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIndexes = sparseintarray;
        sparseintarray.put(2131362042, 17);
        sparseintarray.put(2131363537, 18);
        sparseintarray.put(2131363258, 19);
        sparseintarray.put(2131363245, 20);
        sparseintarray.put(2131363218, 21);
        sparseintarray.put(2131363221, 22);
        sparseintarray.put(2131363239, 23);
        sparseintarray.put(2131363224, 24);
        sparseintarray.put(2131362179, 25);
        sparseintarray.put(2131363242, 26);
        sparseintarray.put(2131362178, 27);
        sparseintarray.put(2131363222, 28);
        sparseintarray.put(2131362313, 29);
        sparseintarray.put(2131363843, 30);
        sparseintarray.put(2131363225, 31);
        sparseintarray.put(2131363204, 32);
        sparseintarray.put(2131363228, 33);
        sparseintarray.put(2131363842, 34);
        sparseintarray.put(2131363247, 35);
    }

    public WorkoutDetailsBinding2(View view) {
        this(view, AUX_2.switch_(view, 36, null, viewIndexes));
    }

    private WorkoutDetailsBinding2(View view, Object[] aobj) {
        super(null, view, (WorkoutDailyAndDetailsChartsView) aobj[27], (WorkoutDailyAndDetailsChartsView) aobj[25],
                (CoordinatorLayout) aobj[0], (MaterialTextView) aobj[13], (AppCompatImageView) aobj[6],
                (MaterialTextView) aobj[7], (AppCompatImageView) aobj[10], (MaterialTextView) aobj[11],
                (AppCompatImageView) aobj[4], (MaterialTextView) aobj[5], (AppCompatImageView) aobj[1],
                (AppCompatImageButton) aobj[24], (MaterialTextView) aobj[12], (MaterialTextView) aobj[16],
                (MaterialTextView) aobj[14], (AppCompatImageView) aobj[8], (MaterialTextView) aobj[9],
                (MaterialTextView) aobj[3], (MaterialTextView) aobj[2], (HorizontalScrollView) aobj[26],
                (RecyclerView) aobj[35], (WorkoutHeartRateZoneView) aobj[34], (LinearLayout) aobj[30]);
        AppBarLayout appbarlayout = (AppBarLayout) aobj[17];
        MaterialDivider materialdivider = (MaterialDivider) aobj[29];
        AppCompatImageView appcompatimageview = (AppCompatImageView) aobj[32];
        LinearLayoutCompat linearlayoutcompat = (LinearLayoutCompat) aobj[21];
        AppCompatImageView appcompatimageview4 = (AppCompatImageView) aobj[22];
        AppCompatImageView appcompatimageview5 = (AppCompatImageView) aobj[28];
        AppCompatImageView appcompatimageview7 = (AppCompatImageView) aobj[31];
        AppCompatImageView appcompatimageview8 = (AppCompatImageView) aobj[33];
        RelativeLayout relativelayout = (RelativeLayout) aobj[20];
        MaterialCardView materialcardview = (MaterialCardView) aobj[19];
        MaterialToolbar materialtoolbar = (MaterialToolbar) aobj[18];
        rootLayout.setTag(null);
        // Assigned from slot 15 before the tagging block, because it is tagged and later receives
        // the resource caption.
        this.labelText = ((MaterialTextView) aobj[15]);
        labelText.setTag(null);
        titleText.setTag(null);
        titleIcon.setTag(null);
        subtitleText.setTag(null);
        subtitleIcon.setTag(null);
        valueText.setTag(null);
        valueIcon.setTag(null);
        super.labelText.setTag(null);
        labelIcon.setTag(null);
        statText1.setTag(null);
        statText2.setTag(null);
        statText3.setTag(null);
        statIcon.setTag(null);
        statText4.setTag(null);
        statText5.setTag(null);
        statText6.setTag(null);
        while_(view);
        // return_ runs only after every slot is cast and tagged, so the binding is complete when
        // the dirty bit is set and extends_ is called.
        return_();
    }

    // Applies the presenter's values to the views, guided by the dirty flag bits.
    @Override
    public final void catch_() {
        long long0;
        // Snapshot and reset under the lock, so bits raised during the pass survive for the next
        // one.
        synchronized (this) {
            long0 = dirtyFlags;
            dirtyFlags = 0;
        }
        WorkoutDailyData data = presenter;
        // 3 is 0x1 | 0x2, so either a new presenter or a full rebind recomputes every text and
        // visibility below.
        long presenterDirty = long0 & 3L;
        SpannableString calorieTitle;
        SpannableString distanceTitle;
        String durationLabel;
        String averagePulseLabel;
        String timeLabel;
        String heartRateLabel;
        boolean hasPresenter;
        int calorieVisibility;
        SpannableString stepTitle;
        int timeVisibility;
        String elapsedTitle;
        int distanceVisibility;
        String dateLabel;
        int stepVisibility;
        if (presenterDirty != 0L) {
            // A null presenter yields null for every text, and the presence checks below then hide
            // all four groups.
            if (data != null) {
                calorieTitle = data.calorieTitle;
                stepTitle = data.stepTitle;
                distanceTitle = data.distanceTitle;
                durationLabel = data.durationLabel;
                dateLabel = data.dateLabel;
                elapsedTitle = data.elapsedTitle;
                averagePulseLabel = data.averagePulseLabel;
                timeLabel = data.timeLabel;
                heartRateLabel = data.heartRateLabel;
            } else {
                elapsedTitle = null;
                averagePulseLabel = null;
                timeLabel = null;
                heartRateLabel = null;
                calorieTitle = null;
                stepTitle = null;
                distanceTitle = null;
                durationLabel = null;
                dateLabel = null;
            }
            hasPresenter = data != null;
            if (presenterDirty != 0L) {
                if (hasPresenter) {
                    long0 = long0 | 8;
                } else {
                    long0 = long0 | 4;
                }
            }
            // Each group is VISIBLE (0) only when its title is non-null. Example: calorieTitle
            // null and distanceTitle set give titleIcon and subtitleText GONE (8), while
            // subtitleIcon and valueText are VISIBLE (0).
            boolean hasCalorie = calorieTitle != null;
            boolean hasStep = stepTitle != null;
            boolean hasDistance = distanceTitle != null;
            boolean hasTime = timeLabel != null;
            if ((long0 & 3L) != 0L) {
                long0 |= hasCalorie ? 0x20L : 0x10L;
            }
            if ((long0 & 3L) != 0L) {
                long0 |= hasStep ? 0x80L : 0x40L;
            }
            if ((long0 & 3L) != 0L) {
                long0 |= hasDistance ? 0x2000L : 0x1000L;
            }
            if ((long0 & 3L) != 0L) {
                long0 |= hasTime ? 2048L : 1024L;
            }
            calorieVisibility = hasCalorie ? 0 : 8;
            timeVisibility = hasTime ? 0 : 8;
            distanceVisibility = hasDistance ? 0 : 8;
            stepVisibility = hasStep ? 0 : 8;
        } else {
            // With neither bit set, these defaults are never written, because every view update
            // below requires bit 0x1 or 0x2.
            distanceVisibility = 0;
            averagePulseLabel = null;
            timeLabel = null;
            heartRateLabel = null;
            calorieTitle = null;
            timeVisibility = 0;
            distanceTitle = null;
            durationLabel = null;
            stepVisibility = 0;
            calorieVisibility = 0;
            hasPresenter = false;
            dateLabel = null;
            elapsedTitle = null;
            stepTitle = null;
        }
        int icon;
        boolean hasIcon;
        // Bit 0x8 is set only when a presenter is present, so icon is read only then.
        if ((8L & long0) != 0L) {
            if (data != null) {
                icon = data.iconRes;
            } else {
                icon = 0;
            }
            // An icon of 0 means none; any other value is passed as a drawable resource.
            hasIcon = icon != 0;
        } else {
            icon = 0;
            hasIcon = false;
        }
        // Without a presenter, hasIcon is forced false, so bit 0x100 is recorded and no drawable
        // is loaded.
        long iconDirty = long0 & 3L;
        if (iconDirty != 0L) {
            if (!hasPresenter) {
                hasIcon = false;
            }
            if (iconDirty != 0L) {
                if (hasIcon) {
                    long0 = long0 | 0x200;
                } else {
                    long0 = long0 | 0x100;
                }
            }
        } else {
            hasIcon = false;
        }
        Drawable drawable;
        // A drawable is resolved through for_'s context only when bit 0x200 shows a presenter with
        // a nonzero iconRes.
        if ((long0 & 0x200L) != 0L) {
            int iconRes = data != null ? data.iconRes : icon;
            drawable = AppCompatResources.getDrawable(for_.getContext(), iconRes);
        } else {
            drawable = null;
        }
        long bindDirty = 3L & long0;
        // With no icon, labelIcon receives null, which clears any image from an earlier presenter
        // instead of leaving it shown.
        if (bindDirty == 0L || !hasIcon) {
            drawable = null;
        }
        // Written only on a full rebind (0x2), as the resource string followed by ":".
        // setPresenter alone never rewrites it.
        if ((long0 & 2L) != 0L) {
            BindingAdapters.setText(labelText, labelText.getResources().getString(2132017496) + ":");
        }
        // Both titleText and super.labelText receive timeLabel. super.labelText also follows the
        // time group's visibility, while titleIcon follows the calorie group's.
        if (bindDirty != 0L) {
            BindingAdapters.setText(titleText, timeLabel);
            titleIcon.setVisibility(calorieVisibility);
            BindingAdapters.setText(subtitleText, calorieTitle);
            subtitleText.setVisibility(calorieVisibility);
            subtitleIcon.setVisibility(distanceVisibility);
            BindingAdapters.setText(valueText, distanceTitle);
            valueText.setVisibility(distanceVisibility);
            valueIcon.setVisibility(timeVisibility);
            BindingAdapters.setText(super.labelText, timeLabel);
            super.labelText.setVisibility(timeVisibility);
            labelIcon.setImageDrawable(drawable);
            BindingAdapters.setText(statText1, averagePulseLabel);
            BindingAdapters.setText(statText2, heartRateLabel);
            BindingAdapters.setText(statText3, durationLabel);
            statIcon.setVisibility(stepVisibility);
            BindingAdapters.setText(statText4, stepTitle);
            statText4.setVisibility(stepVisibility);
            BindingAdapters.setText(statText5, elapsedTitle);
            BindingAdapters.setText(statText6, dateLabel);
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
    public final void return_() {
        synchronized (this) {
            // Assigns rather than ORs 0x2, which still falls in the 3L mask, so the next catch_
            // recomputes everything.
            dirtyFlags = 0x2L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        return false;
    }

    @Override
    public final void setPresenter(WorkoutDailyData workoutdailydata) {
        this.presenter = workoutdailydata;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 0x1;
        }
        notifyPropertyChanged(4);
        extends_();
    }
}
