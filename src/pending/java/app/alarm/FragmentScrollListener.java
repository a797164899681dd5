package app.alarm;

import androidx.recyclerview.widget.LPt1;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ListChartFragment;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;

/**
 * One scroll listener shared by several screens; kind picks the screen and fixes the runtime type
 * target must have, so a mismatched pair throws ClassCastException on the first callback.
 */
public final class FragmentScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public FragmentScrollListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // RecyclerView scroll states are 0 idle, 1 dragging, 2 settling; the fab is put in state 3
        // when idle and state 2 otherwise.
        switch (this.kind) {
            case 0: {
                AlarmFragment alarmFragment = (AlarmFragment) this.target;
                if (newState == 0) {
                    alarmFragment.binding.fab.setScrollState(3);
                    return;
                }
                alarmFragment.binding.fab.setScrollState(2);
                return;
            }
            // Unlike the other kinds, settling (2) is ignored here, so the fab only hides when a
            // drag starts and only shows once scrolling stops.
            case 1: {
                AppChooserFragment appChooserFragment = (AppChooserFragment) this.target;
                if (newState == 1) {
                    appChooserFragment.binding.fab.hide(true);
                    return;
                }
                if (newState != 0) return;
                appChooserFragment.binding.fab.show(true);
                return;
            }
            // Only drag and idle change the fab; a fling that settles keeps whatever state the
            // drag set.
            case 2: {
                CallContactsEditFragment callContactsEditFragment = (CallContactsEditFragment) this.target;
                if (newState == 1) {
                    callContactsEditFragment.binding.fab.setScrollState(2);
                    return;
                }
                if (newState != 0) return;
                callContactsEditFragment.binding.fab.setScrollState(3);
                return;
            }
            case 3: {
                // The fab belongs to the parent, so this fragment must be hosted by a
                // CallMainFragment while it is scrolled.
                ListChartFragment listChartFragment = (ListChartFragment) this.target;
                if (newState == 1) {
                    ((CallMainFragment) listChartFragment.getParentFragment()).binding.fab.setScrollState(2);
                    return;
                }
                if (newState != 0) return;
                ((CallMainFragment) listChartFragment.getParentFragment()).binding.fab.setScrollState(3);
                return;
            }
            case 4: {
                DndFragment dndFragment = (DndFragment) this.target;
                if (newState == 0) {
                    dndFragment.binding.fab.setScrollState(3);
                    return;
                }
                dndFragment.binding.fab.setScrollState(2);
                return;
            }
            case 5: {
                NotificationFragment notificationFragment = (NotificationFragment) this.target;
                if (newState == 0) {
                    notificationFragment.binding.fab.setScrollState(3);
                    return;
                }
                notificationFragment.binding.fab.setScrollState(2);
                return;
            }
            case 7: {
                ReminderFragment reminderFragment = (ReminderFragment) this.target;
                if (newState == 0) {
                    reminderFragment.binding.fab.setScrollState(3);
                    return;
                }
                reminderFragment.binding.fab.setScrollState(2);
                return;
            }
            // Kinds 8 and 9 drive fabs owned by the parent WatchFaceMainFragment, so the child
            // must still be attached to it.
            case 8: {
                WatchFaceCustomFragment watchFaceCustomFragment = (WatchFaceCustomFragment) this.target;
                if (newState == 0) {
                    ((WatchFaceMainFragment) watchFaceCustomFragment.getParentFragment()).binding.fab.setScrollState(3);
                    return;
                }
                ((WatchFaceMainFragment) watchFaceCustomFragment.getParentFragment()).binding.fab.setScrollState(2);
                return;
            }
            case 9: {
                WatchFaceDetailFragment watchFaceDetailFragment = (WatchFaceDetailFragment) this.target;
                // Both fabs are switched together so they never show different scroll states.
                if (newState == 0) {
                    ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.secondaryFab.setScrollState(3);
                    ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.fab.setScrollState(3);
                    return;
                }
                ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.secondaryFab.setScrollState(2);
                ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.fab.setScrollState(2);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only kind 6 reacts to scroll offsets; every other kind returns without doing anything.
        switch (this.kind) {
            case 6: {
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                int offsetY = recyclerView.computeVerticalScrollOffset();
                // For kind 6 the target is the scrollbar helper itself, not a fragment, and its
                // fields are recomputed on every scroll event.
                LPt1 scroller = (LPt1) this.target;
                int verticalRange = scroller.private_.computeVerticalScrollRange();
                int height = scroller.package_;
                int minRange = scroller.catch_;
                // A bar is needed only when the content exceeds the visible size
                scroller.abstract_ = verticalRange - height > 0 && height >= minRange;
                int horizontalRange = scroller.private_.computeHorizontalScrollRange();
                int width = scroller.import_;
                // A bar also needs the view to be at least minRange long, so very short views get
                // no bar even when they overflow.
                boolean needHorizontal = horizontalRange - width > 0 && width >= minRange;
                scroller.continue_ = needHorizontal;
                // With neither bar needed the helper is switched to state 0 once; the check on
                // state 0 skips repeated calls while scrolling.
                if (!scroller.abstract_ && !needHorizontal) {
                    if (scroller.strictfp_ == 0) return;
                    scroller.switch_(0);
                    return;
                }
                if (scroller.abstract_) {
                    // Thumb centre: with height 500, offsetY 250 and range 2000,
                    // 500*(250+250)/2000 gives 125.
                    scroller.extends_ = (int)((float)height * ((float)height / 2.0f + (float)offsetY) / (float)verticalRange);
                    // Thumb length scales with the visible fraction: 500*500/2000 gives 125,
                    // capped at height. verticalRange is above height here, so the division cannot
                    // hit zero.
                    scroller.default__2 = Math.min(height, height * height / verticalRange);
                }
                if (scroller.continue_) {
                    scroller.throw_ = (int)((float)width * ((float)width / 2.0f + (float)offsetX) / (float)horizontalRange);
                    scroller.super_ = Math.min(width, width * width / horizontalRange);
                }
                // Only states 0 and 1 move to 1; any other state is left as it is so an ongoing
                // transition is not restarted.
                if (scroller.strictfp_ != 0 && scroller.strictfp_ != 1) return;
                scroller.switch_(1);
                return;
            }
            default: {
                return;
            }
            case 1: 
            case 2: 
            case 3: 
        }
    }
}
