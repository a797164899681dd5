package app.alarm;

import androidx.paging.COM4_2;
import androidx.paging.CoM4_2;
import androidx.paging.LPt4;

import androidx.lifecycle.Lifecycle;
import androidx.room.LPT2;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads one page for a PageLoader; the kind is the PageLoader's kind and picks the list the page
 * is cut from. Kind 0 pages the alarms, 9 the do-not-disturb entries and 14 the reminders, each
 * from its screen's live list.
 */
public final class PageLoadCallable implements Callable {
    public final int kind;
    public final LPt4 source;
    public final int startPosition;
    public final CoM4_2 loadParams;

    public PageLoadCallable(LPt4 source, int startPosition, CoM4_2 loadParams, int kind) {
        this.kind = kind;
        this.source = source;
        this.startPosition = startPosition;
        this.loadParams = loadParams;
    }

    @Override
    public final Object call() {
        RecordAdapter adapter = (RecordAdapter) ((PageLoader) this.source).source;
        Object fragment = adapter.fragmentRef != null ? adapter.fragmentRef.get() : null;
        LPT2 listData;
        switch (kind) {
            case 0:
                listData = fragment != null ? ((AlarmFragment) fragment).viewModel.itemList : null;
                break;
            case 9:
                listData = fragment != null ? ((DndFragment) fragment).viewModel.dndList : null;
                break;
            case 14:
                listData = fragment != null && ((ReminderFragment) fragment).viewModel != null
                        ? ((ReminderFragment) fragment).viewModel.reminderList : null;
                break;
            default:
                throw new IllegalArgumentException("No page loader for kind " + kind);
        }
        List items = Collections.emptyList();
        // A screen that is gone or not yet CREATED gets an empty page that still carries its keys.
        if (listData != null && listData.getValue() != null
                && ((androidx.fragment.app.Fragment) fragment).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            items = (List) listData.getValue();
        }
        int position = this.startPosition;
        int endPosition = Math.min(items.size(), position + this.loadParams.catch_);
        List data = new ArrayList(Math.max(0, endPosition - position));
        for (int i = position; i < endPosition; ++i) {
            data.add(items.get(i));
        }
        Integer prevKey = position <= 0 ? null : position - 1;
        Integer nextKey = endPosition < items.size() ? endPosition : null;
        return new COM4_2(data, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
