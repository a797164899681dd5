/*
 * Stores up to five arguments in Object fields and, when run, dispatches on mode. Mode 0 compares
 * an edited notification group and its rule lists with the saved copy, then either pauses the
 * fragment's banner ad or offers a confirmation dialog. Mode 1 and the default branch attach an
 * undo action for a removed rule. Modes 2 to 4 hand the fields to single static calls. Each
 * constructor fixes which parameter lands in which field, and run casts the fields back by that
 * mapping, so a mode paired with the wrong arguments fails with a ClassCastException.
 */
package app.filter.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.work.WorkRequest;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;

import app.stats.StepChartHostFragment;
import app.stats.StepDailyPagingAdapter;
import app.dialog2.ConfirmDialogFragment;
import app.ui.ActionSelector;
import app.function.Supplier;

import com.applovin.impl.de;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.a_2;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.w4;
import com.bumptech.glide.PRn;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.util.ArrayList;
import java.util.List;

/** Runnable: runs one of several tasks, selected by {@code mode}. */
public final class BackgroundTask implements Runnable {
    /**
     * Values 0 to 4 have their own cases; any other value, including 5, falls to the default
     * branch.
     */
    public final int mode;
    /**
     * The fields are typed Object because each mode stores different types in them; the casts in
     * run are the only record of what each field holds per mode.
     */
    public final Object owner;
    public final Object group;
    public final Object savedGroup;
    public final Object oldRules;
    public final Object newRules;

    /**
     * The caller picks the mode here; note that savedgroup is the third parameter while group is
     * the second.
     */
    public BackgroundTask(final Object owner,
                   final Object group,
                   final Object savedgroup,
                   final Object oldRules,
                   final Object newRules,
                   final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.savedGroup = savedgroup;
        this.group = group;
        this.oldRules = oldRules;
        this.newRules = newRules;
    }

    /**
     * Always mode 5, handled by the default branch; the database goes into group, target into
     * oldRules, source into newRules and hashMaps into savedGroup.
     */
    public BackgroundTask(final StepDailyPagingAdapter pagingAdapter,
                   final AppDatabase appDatabase,
                   final ArrayList target,
                   final ArrayList source,
                   final ArrayList hashMaps) {
        super();
        mode = 5;
        owner = pagingAdapter;
        group = appDatabase;
        oldRules = target;
        newRules = source;
        savedGroup = hashMaps;
    }

    /**
     * Mode 1: the database goes into savedGroup and the rule lists into oldRules and newRules,
     * matching the casts in case 1.
     */
    public BackgroundTask(final NotificationFragment fragment,
                   final NotificationDatabase database,
                   final NotificationGroupEntity group,
                   final ArrayList oldRules,
                   final ArrayList newRules) {
        super();
        mode = 1;
        owner = fragment;
        this.savedGroup = database;
        this.group = group;
        this.oldRules = oldRules;
        this.newRules = newRules;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final NotificationEditFragment fragment = (NotificationEditFragment) owner;
                // Leave without asking if nothing has changed; otherwise offer the save dialog.
                unchanged:
                if (((NotificationGroupEntity) group).equalsDeep((NotificationGroupEntity) savedGroup)) {
                    // A different rule count is a change; with the same count, each rule must match.
                    if (((oldRules == null) ? 0 : ((List<?>) oldRules).size()) != ((List<?>) newRules).size()) {
                        break unchanged;
                    }
                    if ((oldRules != null) && !((List<?>) oldRules).isEmpty()) {
                        // Each old rule needs some new rule with equal find and replace text;
                        // order doesn't matter, so old [a, b] and new [b, a] count as unchanged.
                        for (NotificationCorrection oldCorrection : (List<NotificationCorrection>) oldRules) {
                            boolean matches = false;
                            for (NotificationCorrection newCorrection : (List<NotificationCorrection>) newRules) {
                                if (newCorrection.find.equals(oldCorrection.find)
                                        && newCorrection.replace.equals(oldCorrection.replace)) {
                                    matches = true;
                                    break;
                                }
                            }
                            // If one of them doesn't match, display the dialog.
                            if (!matches) {
                                break unchanged;
                            }
                        }
                    }
                    // The plain break leaves the whole switch, so the dialog code below runs only
                    // after a break unchanged or when equalsDeep is false.
                    fragment.pauseBannerAd();
                    break;
                }
                // The dialog appears only when shouldShow allows it for the parent fragment
                // manager.
                if (ConfirmDialogFragment.shouldShow(fragment.getParentFragmentManager())) {
                    ConfirmDialogFragment.newInstance(fragment)
                            .showDialog(fragment.getParentFragmentManager());
                }
                break;
            }
            case 1: {
                // The selector is built on the fragment's view; the undo listener gets the
                // database, the group and both rule lists.
                final ActionSelector actionSelector = PRn.D(((NotificationFragment) owner).getView(),
                        R.string.notification_edit_undo_removed_rule,
                        0);
                actionSelector.return_(R.string.button_undo, new UndoRestoreListener(
                        (NotificationDatabase) savedGroup,
                        (NotificationGroupEntity) group,
                        (List) oldRules,
                        (List) newRules));
                actionSelector.switch_();
                break;
            }
            case 2: {
                // WorkerUpdater's enqueueUniquelyNamedPeriodic step; it is a private Kotlin lambda, so reflection.
                try {
                    java.lang.reflect.Method step = WorkerUpdater.class.getDeclaredMethod("enqueueUniquelyNamedPeriodic$lambda$4",
                            WorkManagerImpl.class, String.class, OperationImpl.class, kotlin.jvm.functions.Function0.class, WorkRequest.class);
                    step.setAccessible(true);
                    step.invoke(null, (WorkManagerImpl) owner, (String) group, (OperationImpl) savedGroup,
                            (kotlin.jvm.functions.Function0) oldRules, (WorkRequest) newRules);
                } catch (ReflectiveOperationException e) {
                    // Any reflective failure, including an exception thrown by the invoked method,
                    // is rethrown unchecked on the thread running this task.
                    throw new RuntimeException(e);
                }
                break;
            }
            case 3: {
                // Only forwards the fields, in the order owner, group, savedGroup, oldRules,
                // newRules.
                MediationServiceImpl.catch_(
                        (MediationServiceImpl) owner,
                        (de) group,
                        (g_2) savedGroup,
                        (Activity) oldRules,
                        (a_2.a_3) newRules);
                break;
            }
            case 4: {
                // Forwards the fields in the same order as mode 3.
                w4.class_(
                        (w4) owner,
                        (View) group,
                        (FrameLayout) savedGroup,
                        (ViewTreeObserver) oldRules,
                        (ViewTreeObserver.OnGlobalLayoutListener) newRules);
                break;
            }
            default: {
                // The view comes from the paging adapter's fragment reference, which must hold a
                // StepChartHostFragment.
                final ActionSelector actionSelector = PRn.D(((StepChartHostFragment) ((StepDailyPagingAdapter) owner).fragmentRef.get()).getView(),
                        R.string.notification_edit_undo_removed_rule,
                        0);
                // The listener gets the AppDatabase from group, then the target, source and
                // hashMaps lists, in that order.
                actionSelector.return_(R.string.button_undo, new UndoRestoreListener((AppDatabase) group,
                        (List) oldRules,
                        (List) newRules,
                        (List) savedGroup));
                actionSelector.switch_();
            }
        }
    }
}
