package com.selvevan.grizzly.base

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.selvevan.grizzly.view.StatefulLayout

/** Base class for the ViewModel. Sets the state of the layout. */
abstract class BaseViewModel : ViewModel() {
    /** Keeps the state. */
    val state = ObservableField(StatefulLayout.StatefulLayoutState.CONTENT)

    /** Shows the content. */
    fun showContent() {
        // Every state change goes through the single observable field, so the bound layout shows
        // exactly one state at a time.
        state.set(StatefulLayout.StatefulLayoutState.CONTENT)
    }

    /** Shows the error state. */
    fun showError() {
        state.set(StatefulLayout.StatefulLayoutState.ERROR)
    }

    /** Shows the progress. */
    fun showProgress() {
        state.set(StatefulLayout.StatefulLayoutState.PROGRESS)
    }

    /** Shows the offline state. */
    fun showOffline() {
        state.set(StatefulLayout.StatefulLayoutState.OFFLINE)
    }
}
