/*
 * Checks that the current order has somewhere to go before checkout continues. Delivery needs
 * either a complete address or a selected district, and pickup needs a chosen pickup point. When a
 * check fails, an error is shown whose action opens the matching fix, and the method returns
 * false.
 */
package com.norneno.domain.checkout

import android.content.Context
import app.core.data.storage.OrderState
import app.core.data.storage.Preferences
import app.core.data.storage.Session
import app.core.utils.showError
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Валидация адреса.
 */
object AddressValidator {

    fun validateAddress(context: Context, addressRequired: Boolean = false): Boolean {
        if (OrderState.isDelivery) {
            // addressRequired forces the complete-address check even when full-address mode is
            // off. With both false, a selected district is enough.
            if (Preferences.isFullAddressMode() || addressRequired) {
                return if (Session.currentAddress().isComplete) {
                    true
                } else {
                    context.showError(R.string.address_is_not_complete, onActionClick = IncompleteAddressAction)
                    false
                }
            } else {
                return if (OrderState.selectedDistrict != null) {
                    true
                } else {
                    context.showError(R.string.district_not_selected, onActionClick = DistrictListAction)
                    false
                }
            }
        } else {
            // A selected pickup point with a null id counts as not selected.
            return if (OrderState.selectedPickup?.id != null) {
                true
            } else {
                context.showError(R.string.pickup_not_selected, onActionClick = PickupNotSelectedAction)
                false
            }
        }
    }
}
