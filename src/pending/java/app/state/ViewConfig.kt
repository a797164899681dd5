package app.state

import android.content.Context
import androidx.room.LPt2

/**
 * Holds a context, an optional name, an optional [LPt2] and two flags.
 */
class ViewConfig(
    val context: Context,
    val resolvedStyle: String?,
    val defAttr: LPt2?,
    val defStyle: Boolean,
    val secondaryFlag: Boolean,
)
