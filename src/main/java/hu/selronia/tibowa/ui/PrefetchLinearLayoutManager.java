package hu.selronia.tibowa.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out a configurable amount of extra space
 * when no target scroll position is set.
 */
public class PrefetchLinearLayoutManager extends LinearLayoutManager {

    public int extraLayoutSpace;

    public PrefetchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        if (state.hasTargetScrollPosition()) {
            return super.getExtraLayoutSpace(state);
        }
        canScrollHorizontally();
        return extraLayoutSpace;
    }

}
