package x

import androidx.lifecycle.ViewModelProvider

/** The minified name of the lifecycle library's ViewModelProvider. */
typealias lpt1 = ViewModelProvider
