package androidx.lifecycle

/** The minified names of the lifecycle library's ViewModelStore and ViewModelProvider.Factory. */
typealias lPt7_2 = ViewModelStore
typealias lpt7_2 = ViewModelProvider.Factory
