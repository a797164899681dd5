/*
 * Plays grid layout animations in a RecyclerView by filling the grid animation parameters for each
 * child. When a GridLayoutManager and an adapter are set, each child's row and column come from
 * its index and the span count. Otherwise the base RecyclerView handling is used.
 */
package hu.selronia.tibowa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
	
	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
		RecyclerView.LayoutManager layoutManager = getLayoutManager();
		if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
			GridLayoutAnimationController.AnimationParameters animationParams =
					(GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
			
			if (animationParams == null) {
				animationParams = new GridLayoutAnimationController.AnimationParameters();
				params.layoutAnimationParameters = animationParams;
			}
			
			animationParams.count = count;
			animationParams.index = index;
			
			int columns = ((GridLayoutManager)layoutManager).getSpanCount();
			animationParams.columnsCount = columns;
			// Row and column are counted back from the last item. With 9 items in 3 columns, index
			// 0 has inverted index 8, giving column 3-1-2=0 and row 3-1-2=0. Index 8 gives column
			// 2 and row 2.
			animationParams.rowsCount = count / columns;
			
			// Row and column are counted back from the last item
			final int invertedIndex = count - 1 - index;
			animationParams.column = columns - 1 - (invertedIndex % columns);
			animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
			
		} else {
			super.attachLayoutAnimationParameters(child, params, index, count);
		}
	}
	
}
