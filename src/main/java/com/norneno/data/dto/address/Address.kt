package com.norneno.data.dto.address

import com.norneno.data.dto.geolocation.GeoAddress

class Address(
    var id: Int? = null,
    var name: String? = null,
    var city: String? = null,
    var street: String? = null,
    var house: String? = null,
) {

    /**
     * Delivery needs at least the street and the house.
     */
    val isComplete: Boolean
        get() = !street.isNullOrBlank() && !house.isNullOrBlank()

    companion object {

        fun newInstance(address: GeoAddress): Address {
            return Address(name = address.display, city = address.city, street = address.street, house = address.house)
        }
    }
}
