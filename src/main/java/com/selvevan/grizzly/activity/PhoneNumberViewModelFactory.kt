/*
 * Supplies new PhoneEntryViewModel instances to the phone entry screen's view model provider.
 */
package com.selvevan.grizzly.activity

import com.selvevan.grizzly.viewmodel.PhoneEntryViewModel

internal object PhoneNumberViewModelFactory : () -> PhoneEntryViewModel {

    override fun invoke(): PhoneEntryViewModel {
        return PhoneEntryViewModel()
    }
}
