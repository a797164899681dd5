package com7

import androidx.lifecycle.viewmodel.CreationExtras

/** The minified name of the lifecycle library's CreationExtras. */
typealias pRn_2 = CreationExtras
