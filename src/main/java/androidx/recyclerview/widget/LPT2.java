package androidx.recyclerview.widget;

import android.graphics.Canvas;

/**
 * The app's swipe and drag callback: {@link ItemTouchHelper.SimpleCallback} with its members under
 * the app's names ({@code switch_} swiped, {@code public_} move, {@code native_} draw,
 * {@code default__2} swipe directions, {@code static_} selected, {@code catch_} cleared,
 * {@code return_} moved). {@code final_} holds the swipe directions given at construction.
 */
public abstract class LPT2 extends ItemTouchHelper.SimpleCallback {

    public final int final_;

    public LPT2(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.final_ = swipeDirs;
    }

    /** The swipe directions of a row. */
    public int default__2(lPt9_2 viewHolder) {
        return final_;
    }

    /** Whether a dragged row may move to the target's place. */
    public abstract boolean public_(RecyclerView recyclerView, lPt9_2 viewHolder, lPt9_2 target);

    /** A row was swiped away. */
    public abstract void switch_(lPt9_2 viewHolder);

    /** Draws a row while it is swiped or dragged. */
    public void native_(Canvas canvas, RecyclerView recyclerView, lPt9_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** A row was picked up for a swipe or drag. */
    public void static_(lPt9_2 viewHolder) {
    }

    /** A row's swipe or drag ended. */
    public void catch_(RecyclerView recyclerView, lPt9_2 viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /** A dragged row moved. */
    public void return_(RecyclerView recyclerView, lPt9_2 viewHolder, int fromPos, lPt9_2 target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return default__2((lPt9_2) viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return public_(recyclerView, (lPt9_2) viewHolder, (lPt9_2) target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch_((lPt9_2) viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        native_(canvas, recyclerView, (lPt9_2) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        static_((lPt9_2) viewHolder);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        catch_(recyclerView, (lPt9_2) viewHolder);
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        return_(recyclerView, (lPt9_2) viewHolder, fromPos, (lPt9_2) target, toPos, x, y);
    }
}
