/*
 * Order choices held in memory and lost with the process; LocationListFragment sets the district
 * and pickup, and PickupNotSelectedAction reads the city.
 */
package app.core.data.storage

import com.norneno.data.dto.location.City
import com.norneno.data.dto.location.District
import com.norneno.data.dto.location.Pickup

object OrderState {
    var isDelivery = false
    var selectedCity: City? = null
    var selectedDistrict: District? = null
    var selectedPickup: Pickup? = null
}
