/*
 * A callable that opens the address form on the saved current address and keeps the current screen
 * on the back stack.
 */
package com.norneno.domain.checkout

import app.core.data.storage.Session
import app.core.utils.AppContext
import com.norneno.presentation.base.navigation.AddressScreens

internal object IncompleteAddressAction : () -> Unit {
    override fun invoke() {
        AppContext.router.navigateTo(AddressScreens.addressForm(Session.currentAddress()), false)
    }
}
