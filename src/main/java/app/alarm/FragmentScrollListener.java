/*
 * Shrinks, extends, hides or shows a floating action button as a list scrolls, or, for one kind,
 * moves a fast scroller's bars. The kind chosen at construction decides how target is cast and
 * which button is changed, on the target or on its parent fragment. A kind paired with the wrong
 * target type fails with a ClassCastException. Kinds 0 to 5 and 7 to 9 react to scroll-state
 * changes, and only kind 6 reacts to scroll offsets.
 */
package app.alarm;

import androidx.recyclerview.widget.FastScrollerAccess;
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

public final class FragmentScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Selects both the target's type and the behaviour. Kind 6 has no case in
     * onScrollStateChanged, and every other value has none in onScrolled, so each listener reacts
     * to one callback only; values outside 0 to 9 do nothing.
     */
    public final int kind;
    public final Object target;

    public FragmentScrollListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // RecyclerView scroll states are 0 idle, 1 dragging, 2 settling; the fab is extended when
        // idle and shrunk otherwise.
        switch (this.kind) {
            case 0: {
                AlarmFragment alarmFragment = (AlarmFragment) this.target;
                // Only idle extends the button; dragging and settling both shrink it, so a fling
                // keeps it small until the list stops.
                if (newState == 0) {
                    alarmFragment.binding.fab.extend();
                    return;
                }
                alarmFragment.binding.fab.shrink();
                return;
            }
            case 1: {
                AppChooserFragment appChooserFragment = (AppChooserFragment) this.target;
                // The button is hidden as soon as dragging starts and shown again only at idle.
                // Settling matches neither branch, so the button stays hidden through a fling.
                if (newState == 1) {
                    appChooserFragment.binding.mFab.hide();
                    return;
                }
                if (newState != 0) return;
                appChooserFragment.binding.mFab.show();
                return;
            }
            case 2: {
                CallContactsEditFragment callContactsEditFragment = (CallContactsEditFragment) this.target;
                // Works like kind 1 but shrinks and extends instead of hiding; settling changes
                // nothing.
                if (newState == 1) {
                    callContactsEditFragment.binding.fab.shrink();
                    return;
                }
                if (newState != 0) return;
                callContactsEditFragment.binding.fab.extend();
                return;
            }
            case 3: {
                ListChartFragment listChartFragment = (ListChartFragment) this.target;
                // The button belongs to the parent, so the target must sit inside a
                // CallMainFragment or the cast fails.
                if (newState == 1) {
                    ((CallMainFragment) listChartFragment.getParentFragment()).binding.fab.shrink();
                    return;
                }
                if (newState != 0) return;
                ((CallMainFragment) listChartFragment.getParentFragment()).binding.fab.extend();
                return;
            }
            case 4: {
                // Kinds 4, 5 and 7 follow kind 0: extend at idle, shrink in any other state.
                DndFragment dndFragment = (DndFragment) this.target;
                if (newState == 0) {
                    dndFragment.binding.fab.extend();
                    return;
                }
                dndFragment.binding.fab.shrink();
                return;
            }
            case 5: {
                NotificationFragment notificationFragment = (NotificationFragment) this.target;
                if (newState == 0) {
                    // On this screen the button is actionButton rather than fab.
                    notificationFragment.binding.actionButton.extend();
                    return;
                }
                notificationFragment.binding.actionButton.shrink();
                return;
            }
            case 7: {
                ReminderFragment reminderFragment = (ReminderFragment) this.target;
                if (newState == 0) {
                    reminderFragment.binding.fab.extend();
                    return;
                }
                reminderFragment.binding.fab.shrink();
                return;
            }
            case 8: {
                WatchFaceCustomFragment watchFaceCustomFragment = (WatchFaceCustomFragment) this.target;
                // Only the parent's end button follows this list; startFab is left as it is.
                if (newState == 0) {
                    ((WatchFaceMainFragment) watchFaceCustomFragment.getParentFragment()).binding.endFab.extend();
                    return;
                }
                ((WatchFaceMainFragment) watchFaceCustomFragment.getParentFragment()).binding.endFab.shrink();
                return;
            }
            case 9: {
                WatchFaceDetailFragment watchFaceDetailFragment = (WatchFaceDetailFragment) this.target;
                // Both fabs are switched together so they never show different states.
                if (newState == 0) {
                    ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.startFab.extend();
                    ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.endFab.extend();
                    return;
                }
                ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.startFab.shrink();
                ((WatchFaceMainFragment) watchFaceDetailFragment.getParentFragment()).binding.endFab.shrink();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            // Offsets are read from the RecyclerView on each call rather than summed from dx and
            // dy.
            case 6: {
                // For kind 6 the target is RecyclerView's FastScroller itself, not a fragment: its
                // bars follow every scroll event (updateScrollPosition is package-private).
                FastScrollerAccess.updateScrollPosition(this.target,
                        recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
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
