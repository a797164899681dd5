package app.support;

import android.view.View;

import androidx.recyclerview.widget.LPT6;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.lpt4;

/**
 * Snap helper that does not snap when the list sits at either end.
 */
public final class EdgeSnapHelper extends lpt4 {
    @Override
    public final View final_(final LPT6 layoutManager) {
        // No snapping when the list is scrolled to either end.
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // With an empty list, getItemCount()-1 is -1, which also matches a 'no visible item'
            // result, so null is returned.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 || linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                return null;
            }
        }
        View snapView = null;
        if (layoutManager.canScrollVertically()) {
            snapView = lpt4.static_(layoutManager, this.throws_(layoutManager));
        }
        else if (layoutManager.canScrollHorizontally()) {
            snapView = lpt4.static_(layoutManager, this.switch_(layoutManager));
        }
        return snapView;
    }
}
