package app.core.presentation.main.location.district.mapper

import app.core.presentation.main.location.LocationItem
import com.norneno.data.dto.location.District
import com.norneno.data.dto.location.Pickup

/**
 * Converts districts and pickups to list items, keeping the id for the later lookup and the name
 * as the shown title.
 */
object DistrictMapper {

    fun toItem(district: District) = LocationItem(district.id, district.name)

    fun toItem(pickup: Pickup) = LocationItem(pickup.id, pickup.name)
}
