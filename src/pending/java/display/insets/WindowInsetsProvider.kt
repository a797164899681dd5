package display.insets

import android.content.Context
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.LPt9_2

/**
 * 获取当前窗口的系统安全区域（Insets）。
 */
object WindowInsetsProvider {
    /**
     * Builds the insets from the window's current metrics, so the result reflects the window's
     * size and state at the time of the call.
     */
    fun currentInsets(context: Context): LPt9_2 {
        val wm = com.mbridge.msdk.nativex.view.Prn.return_(context) as WindowManager
        val windowInsets: WindowInsets = wm.currentWindowMetrics.windowInsets
        return LPt9_2.return_(null, windowInsets)
    }
}
