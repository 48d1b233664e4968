/*
 * Opens the pickup list for the selected city; with no city, or no pickups, the list is empty. A
 * tap there sets OrderState.selectedPickup and goes back, as pickupList requests.
 */
package com.norneno.domain.checkout

import app.core.data.storage.OrderState
import app.core.presentation.main.location.district.mapper.DistrictMapper
import app.core.utils.AppContext
import com.norneno.presentation.base.navigation.AddressScreens
import ru.NorneNo.PervouralskVkusUlic.R

internal object PickupNotSelectedAction : () -> Unit {
    override fun invoke() {
        val pickups = OrderState.selectedCity?.pickups?.map(DistrictMapper::toItem).orEmpty()
        AppContext.router.navigateTo(
            AddressScreens.pickupList(AppContext.getString(R.string.location_pickups), ArrayList(pickups)),
            false
        )
    }
}
