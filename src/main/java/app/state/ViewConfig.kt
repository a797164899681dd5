package app.state

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Holds a context, an optional name, an optional [SupportSQLiteOpenHelper.Callback] and two flags.
 */
class ViewConfig(
    val context: Context,
    val resolvedStyle: String?,
    val defAttr: SupportSQLiteOpenHelper.Callback?,
    val defStyle: Boolean,
    val secondaryFlag: Boolean,
)
