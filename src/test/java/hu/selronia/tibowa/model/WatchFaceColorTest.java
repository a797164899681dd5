/*
 * Checks WatchFaceColor's gradient stops. Removing a stop drops its colour and its position
 * together but never leaves fewer than two. A colour written as JSON also reads back whole through
 * the Gson setup the watch-face reader uses.
 */
package hu.selronia.tibowa.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.AuX_2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class WatchFaceColorTest {

    @Test
    public void removeDropsTheStopButKeepsTwo() {
        WatchFaceColor color = new WatchFaceColor(WatchFaceColor.WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_RADIAL,
                new int[]{1, 2, 3}, new float[]{0f, 0.5f, 1f});
        // Removing index 1 of three stops drops colour 2 and position 0.5 together, leaving {1, 3}
        // and {0, 1}.
        color.remove(1);
        assertArrayEquals(new int[]{1, 3}, color.getColors());
        assertArrayEquals(new float[]{0f, 1f}, color.getPositions(), 0f);
        // With only two stops left this removal is refused, so colour 1 is still at index 0.
        color.remove(0);
        assertArrayEquals(new int[]{1, 3}, color.getColors());
    }

    @Test
    public void colourReadsInFullUnderTheExposedOnlyWatchFaceReader() {
        // The reader of .tbwf files takes exposed fields only, with the colour adapter.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(WatchFaceColor.class, new AuX_2(new Gson(), 3)).create();
        // The assertions below show that gradient, colours and positions all survive this setup,
        // even though the builder excludes fields without the Expose annotation.
        WatchFaceColor color = gson.fromJson("{\"gradient\":\"linear_vertical\",\"colors\":[-1,255],\"positions\":[0,0.4]}", WatchFaceColor.class);
        assertEquals(WatchFaceColor.WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_VERTICAL, color.getGradient());
        assertArrayEquals(new int[]{-1, 255}, color.getColors());
        assertArrayEquals(new float[]{0f, 0.4f}, color.getPositions(), 0f);
    }
}
