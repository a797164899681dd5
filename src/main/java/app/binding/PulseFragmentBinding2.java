/*
 * Holds the views and child binding of the fragment_main layout, and tracks in a locked bit set
 * which parts still need binding. inflate or the public constructor turns a root view into a
 * 37-slot array through AUX_2.switch_. The private constructor casts those slots into typed fields
 * and registers the progress include. bindChartData stores a model and raises a bit; return_,
 * catch_ and native_ reset, clear and query the bits, and each forwards to progressLayout so the
 * include stays in step. Lifecycle owners are passed down the same way.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import app.ui.SettingsViewModel2;
import app.watch.SettingsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Binding of the home screen (fragment_main): one field per view the home screen and its
 * observers reach, the included sync progress layout, and two variables: the screen's view model
 * and the paired watch's model, which bindChartData sets.
 */
public final class PulseFragmentBinding2 extends AUX_2 {

    /**
     * The root is slot 0 and holds the progress include in slot 1; the views mapped by id follow
     * from slot 2 in layout order.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(37);
    /**
     * Maps each R.id to its slot in the array built by AUX_2.switch_. The 35 entries fill slots 2
     * to 36 and the root and include take 0 and 1, which is why 37 is passed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Pending-work bits, read and written only inside synchronized (this). The field starts at -1,
     * with every bit set, until the constructor's call to return_ replaces it with 0x4.
     * bindChartData then ORs in 0x2, so a fresh binding given a model holds 0x6 until catch_
     * clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public SettingsViewModel2 viewModel;

    public SettingsViewModel chartData;

    public final CoordinatorLayout coordinatorLayout;

    public final ProgressBinding progressLayout;

    public final AppBarLayout appBar;

    public final MaterialTextView titleText;

    public final MaterialCardView primaryCard;

    public final MaterialButton connectButton;

    public final MaterialButton disconnectButton;

    public final MaterialButton refreshButton;

    public final CircularProgressIndicator refreshProgress;

    public final MaterialTextView batteryText;

    public final AppCompatImageView stepsRing;

    public final CircularProgressIndicator progressBar;

    public final AppCompatImageView stepsIcon;

    public final MaterialTextView stepsLabel;

    public final MaterialTextView percentText;

    public final MaterialTextView caloriesText;

    public final MaterialTextView stepsText;

    public final MaterialTextView sleepText;

    public final MaterialSwitch switchOne;

    public final MaterialSwitch switchTwo;

    public final MaterialButton dayTab;

    public final MaterialButton weekTab;

    public final PulseDailyAndDetailsChartsView pulseChart;

    public final Group pulseGroup;

    public final MaterialButton activityButton;

    public final MaterialButton pulseButton;

    public final MaterialButton sleepButton;

    public final MaterialButton workoutButton;

    public final MaterialButton bloodOxygenButton;

    public final MaterialButton toolsButton;

    public final MaterialButton helpButton;

    public final MaterialButton discoverButton;

    public final FrameLayout progressOverlay;

    public final FloatingActionButton discoverFab;

    static {
        // Places the incl_progress_indicator_layout include in slot 1 under the root in slot 0.
        // The constructor casts that slot to ProgressBinding, so this index and that cast must
        // change together.
        sIncludes.setIncludes(0, new String[]{"incl_progress_indicator_layout"}, new int[]{1}, new int[]{R.layout.incl_progress_indicator_layout});
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.primaryCard, 4);
        sViewsWithIds.put(R.id.connectButton, 5);
        sViewsWithIds.put(R.id.disconnectButton, 6);
        sViewsWithIds.put(R.id.refreshButton, 7);
        sViewsWithIds.put(R.id.refreshProgress, 8);
        sViewsWithIds.put(R.id.batteryText, 9);
        sViewsWithIds.put(R.id.stepsRing, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.stepsIcon, 12);
        sViewsWithIds.put(R.id.stepsLabel, 13);
        sViewsWithIds.put(R.id.percentText, 14);
        sViewsWithIds.put(R.id.caloriesText, 15);
        sViewsWithIds.put(R.id.stepsText, 16);
        sViewsWithIds.put(R.id.sleepText, 17);
        sViewsWithIds.put(R.id.switchOne, 18);
        sViewsWithIds.put(R.id.switchTwo, 19);
        sViewsWithIds.put(R.id.dayTab, 20);
        sViewsWithIds.put(R.id.weekTab, 21);
        sViewsWithIds.put(R.id.pulseChart, 22);
        sViewsWithIds.put(R.id.pulseDaytimeDecayingScore, 23);
        sViewsWithIds.put(R.id.pulseBarChart, 24);
        sViewsWithIds.put(R.id.pulseNoDataText, 25);
        sViewsWithIds.put(R.id.pulseGroup, 26);
        sViewsWithIds.put(R.id.activityButton, 27);
        sViewsWithIds.put(R.id.pulseButton, 28);
        sViewsWithIds.put(R.id.sleepButton, 29);
        sViewsWithIds.put(R.id.workoutButton, 30);
        sViewsWithIds.put(R.id.bloodOxygenButton, 31);
        sViewsWithIds.put(R.id.toolsButton, 32);
        sViewsWithIds.put(R.id.helpButton, 33);
        sViewsWithIds.put(R.id.discoverButton, 34);
        sViewsWithIds.put(R.id.progressOverlay, 35);
        sViewsWithIds.put(R.id.discoverFab, 36);
    }

    public static PulseFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new PulseFragmentBinding2(inflater.inflate(R.layout.fragment_main, root, attachToRoot));
    }

    public PulseFragmentBinding2(View root) {
        // 37 is the slot count. The private constructor reads indices up to 36, so this value must
        // equal the IncludedLayouts size and cover the highest index in sViewsWithIds.
        this(root, AUX_2.switch_(root, 37, sIncludes, sViewsWithIds));
    }

    private PulseFragmentBinding2(View root, Object[] bindings) {
        super(root, 1, null);
        // Slot 0 is the root and slot 1 the include; every other cast uses the index its id was
        // given in sViewsWithIds.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.progressLayout = (ProgressBinding) bindings[1];
        this.appBar = (AppBarLayout) bindings[2];
        this.titleText = (MaterialTextView) bindings[3];
        this.primaryCard = (MaterialCardView) bindings[4];
        this.connectButton = (MaterialButton) bindings[5];
        this.disconnectButton = (MaterialButton) bindings[6];
        this.refreshButton = (MaterialButton) bindings[7];
        this.refreshProgress = (CircularProgressIndicator) bindings[8];
        this.batteryText = (MaterialTextView) bindings[9];
        this.stepsRing = (AppCompatImageView) bindings[10];
        this.progressBar = (CircularProgressIndicator) bindings[11];
        this.stepsIcon = (AppCompatImageView) bindings[12];
        this.stepsLabel = (MaterialTextView) bindings[13];
        this.percentText = (MaterialTextView) bindings[14];
        this.caloriesText = (MaterialTextView) bindings[15];
        this.stepsText = (MaterialTextView) bindings[16];
        this.sleepText = (MaterialTextView) bindings[17];
        this.switchOne = (MaterialSwitch) bindings[18];
        this.switchTwo = (MaterialSwitch) bindings[19];
        this.dayTab = (MaterialButton) bindings[20];
        this.weekTab = (MaterialButton) bindings[21];
        this.pulseChart = (PulseDailyAndDetailsChartsView) bindings[22];
        this.pulseGroup = (Group) bindings[26];
        this.activityButton = (MaterialButton) bindings[27];
        this.pulseButton = (MaterialButton) bindings[28];
        this.sleepButton = (MaterialButton) bindings[29];
        this.workoutButton = (MaterialButton) bindings[30];
        this.bloodOxygenButton = (MaterialButton) bindings[31];
        this.toolsButton = (MaterialButton) bindings[32];
        this.helpButton = (MaterialButton) bindings[33];
        this.discoverButton = (MaterialButton) bindings[34];
        this.progressOverlay = (FrameLayout) bindings[35];
        this.discoverFab = (FloatingActionButton) bindings[36];
        this.coordinatorLayout.setTag(null);
        // Every field is assigned before these calls because return_, reached last, dereferences
        // progressLayout. Moving return_ above the assignments would fail on a null include.
        setContainedBinding(this.progressLayout);
        while_(root);
        return_();
    }

    /**
     * Stores the paired watch's model and schedules a rebind; null is allowed.
     */
    public void bindChartData(SettingsViewModel chartData) {
        // The model is stored before the 0x2 bit is raised and extends_ is called, so work
        // triggered by that bit reads the new value. Passing the same object again still raises
        // the bit.
        this.chartData = chartData;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        extends_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            // Clears all bits before calling progressLayout.class_(). A bindChartData call made
            // during the include's pass therefore sets 0x2 again rather than being wiped.
            this.mDirtyFlags = 0L;
        }
        this.progressLayout.class_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // Checks this binding's own bits under the lock first, and asks the include only when
            // they are all zero, so either side being dirty makes the result true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.progressLayout.native_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Assigns 0x4 outright rather than ORing, so earlier bits, including the initial -1
            // and a pending 0x2, are replaced. The include is reset next, and extends_ runs last.
            this.mDirtyFlags = 0x4L;
        }
        this.progressLayout.return_();
        extends_();
    }

    @Override
    public final void throw_(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class gets the owner before the include does, so both bindings follow the same
        // lifecycle owner.
        super.throw_(lifecycleOwner);
        this.progressLayout.throw_(lifecycleOwner);
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Returns false for every field id and object, so no change reported through this method
        // marks anything dirty here.
        return false;
    }
}
