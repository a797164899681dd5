/*
 * Click handler that adds one text fragment to a filter fragment's include or exclude list, then
 * writes the rebuilt list text into a notification group. Action 0 targets the contains list, and
 * every other value targets the not-contains list. Both paths select entry 3 on the tracker first.
 */
package app.filter.ui;

import android.view.View;

import hu.selronia.tibowa.db.NotificationGroupEntity;

import app.ui.ActionSelector;

public final class FilterActionListener implements View.OnClickListener {
    public final int action;
    public final FilterFragment owner;
    public final ActionSelector tracker;
    public final String text;
    public final NotificationGroupEntity notification;

    public FilterActionListener(FilterFragment filterFragment, ActionSelector tracker, String text, NotificationGroupEntity notification, int action) {
        super();
        this.action = action;
        this.owner = filterFragment;
        this.tracker = tracker;
        this.text = text;
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        // Any non-zero action reaches the default branch, so only 0 picks the contains list.
        switch (this.action) {
            case 0: {
                this.tracker.select(3);
                // The add must come before buildFilterText, because the saved string is built from
                // the list as it stands; the other order would leave out this fragment.
                owner.containsFilters.add(this.text);
                String filterContains = owner.buildFilterText(true);
                this.notification.setFilterContainsText(filterContains);
                return;
            }
            default: {
                this.tracker.select(3);
                owner.notContainsFilters.add(this.text);
                String filterNotContains = owner.buildFilterText(false);
                this.notification.setFilterNotContainsText(filterNotContains);
                return;
            }
        }
    }
}
