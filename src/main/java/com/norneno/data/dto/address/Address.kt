/*
 * A mutable address stored as JSON. It counts as complete only when street and house both hold
 * non-blank text, so a house of " " is incomplete. newInstance turns a geocoding result's display
 * text into the name and leaves id null.
 */
package com.norneno.data.dto.address

import com.norneno.data.dto.geolocation.GeoAddress

class Address(
    var id: Int? = null,
    var name: String? = null,
    var street: String? = null,
    var house: String? = null,
) {

    val isComplete: Boolean
        get() = !street.isNullOrBlank() && !house.isNullOrBlank()

    companion object {

        fun newInstance(address: GeoAddress): Address {
            return Address(name = address.display, street = address.street, house = address.house)
        }
    }
}
