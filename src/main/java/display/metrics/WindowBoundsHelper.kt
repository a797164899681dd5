/*
 * Asks the window library for the activity's current window metrics and returns their bounds;
 * @JvmStatic lets Java call it as a plain static method.
 */
package display.metrics

import android.app.Activity
import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator

/**
 * The window's bounds where the platform has no window metrics (before API 30), as the window
 * library computes them.
 */
object WindowBoundsHelper {
    @JvmStatic
    fun computeLegacyBounds(activity: Activity): Rect =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
}
