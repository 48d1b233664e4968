/*
 * Opens the district list for the currently selected city; it is the error action when a delivery
 * order has no district. With no city or no districts, the list opens empty.
 */
package com.norneno.domain.checkout

import app.core.data.storage.OrderState
import app.core.presentation.main.location.district.mapper.DistrictMapper
import app.core.utils.AppContext
import com.norneno.presentation.base.navigation.AddressScreens
import ru.NorneNo.PervouralskVkusUlic.R

internal object DistrictListAction : () -> Unit {
    override fun invoke() {
        val districts = OrderState.selectedCity?.districts?.map(DistrictMapper::toItem).orEmpty()
        AppContext.router.navigateTo(
            AddressScreens.districtList(
                AppContext.getString(R.string.location_districts),
                ArrayList(districts),
                "REQUEST_DISTRICT",
                true
            ),
            false
        )
    }
}
