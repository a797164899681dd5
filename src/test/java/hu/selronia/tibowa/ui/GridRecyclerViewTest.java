/*
 * Checks the grid layout-animation parameters GridRecyclerView fills in for one child, using a
 * three-column GridLayoutManager over an adapter of seven blank items.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridRecyclerViewTest {

    @Test
    public void gridAnimationCountsRowsAndColumnsBackFromTheLastItem() {
        GridRecyclerView view = new GridRecyclerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holders wrap plain Views with nothing bound; only the item count and span
                // count matter to the animation parameters.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 7;
            }
        });
        // The params start with no layoutAnimationParameters; the cast below needs
        // attachLayoutAnimationParameters to have set a
        // GridLayoutAnimationController.AnimationParameters on them.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);

        // Passes index 1 of a count of 7 with no child view. The expected values below pin the row
        // and column counts and the cell GridRecyclerView derives for that index.
        view.attachLayoutAnimationParameters(null, params, 1, 7);

        GridLayoutAnimationController.AnimationParameters animation =
                (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        // Three columns matches the span count of 3 given to the GridLayoutManager above.
        assertEquals(3, animation.columnsCount);
        assertEquals(2, animation.rowsCount);
        assertEquals(0, animation.row);
        assertEquals(0, animation.column);
    }
}
