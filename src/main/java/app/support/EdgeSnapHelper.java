package app.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snap helper that does not snap when the list sits at either end.
 */
public final class EdgeSnapHelper extends LinearSnapHelper {
    @Override
    public final View findSnapView(final RecyclerView.LayoutManager layoutManager) {
        // No snapping when the list is scrolled to either end.
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // With an empty list, getItemCount()-1 is -1, which also matches a 'no visible item'
            // result, so null is returned.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 || linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                return null;
            }
        }
        // Otherwise the view nearest the centre, along the axis the list scrolls on.
        return super.findSnapView(layoutManager);
    }
}
