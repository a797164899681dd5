/*
 * Checks that ToolbarOffsetHandler scales and fades its target image in proportion to how far an
 * AppBarLayout has collapsed. A 400 by 200 bar with one scrolling child gives a scroll range of
 * 200 px, and the two offsets test a quarter collapse and full expansion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolbarOffsetHandlerTest {

    @Test
    public void toolbarImageShrinksAndFadesAsTheBarCollapses() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Tibowa);
        AppCompatImageView image = new AppCompatImageView(context);
        AppBarLayout bar = new AppBarLayout(context);
        // A 200 px child flagged SCROLL_FLAG_SCROLL makes the whole bar scrollable. Measuring and
        // laying it out fixes those sizes before the handler reads them.
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(context), params);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 200);
        ToolbarOffsetHandler handler = new ToolbarOffsetHandler();
        // target is a WeakReference, so the local image variable is what keeps the view reachable
        // while the assertions run.
        handler.target = new WeakReference<>(image);

        // An offset of -50 on a 200 px range is a quarter collapsed: 1 − 50/200 = 0.75 for both
        // scale and alpha.
        handler.onOffsetChanged(bar, -50);
        assertEquals(0.75f, image.getScaleX(), 1e-6f);
        assertEquals(0.75f, image.getAlpha(), 1e-6f);

        // Offset 0 is fully expanded, so scale and alpha are set back to 1 rather than left at
        // 0.75 from the previous call.
        handler.onOffsetChanged(bar, 0);
        assertEquals(1f, image.getScaleY(), 1e-6f);
        assertEquals(1f, image.getAlpha(), 1e-6f);
    }
}
