/*
 * Adapts a creator lambda to ViewModelProvider.Factory so a ViewModel that needs constructor
 * arguments can still be built by a provider.
 */
package com.selvevan.grizzly.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** [ViewModelProvider.Factory] for [BaseViewModel] construction with args. */
class CreatorViewModelFactory<out T> (
    private val creator: () -> T
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <V : ViewModel> create(modelClass: Class<V>): V {
        // The requested modelClass is never consulted; each call runs creator for a fresh object
        // and casts it to V unchecked.
        return creator() as V
    }
}
