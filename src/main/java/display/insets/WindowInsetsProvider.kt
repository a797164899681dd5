/*
 * Reads the current window's insets from the WindowManager's current window metrics and wraps them
 * as a WindowInsetsCompat with no view attached.
 */
package display.insets

import android.content.Context
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

/**
 * 获取当前窗口的系统安全区域（Insets）。
 */
object WindowInsetsProvider {
    fun currentInsets(context: Context): WindowInsetsCompat {
        val wm = context.getSystemService(WindowManager::class.java)
        // currentWindowMetrics exists only from Android API level 30.
        val windowInsets: WindowInsets = wm.currentWindowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null)
    }
}
