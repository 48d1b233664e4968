package com.norneno.data.dto.geolocation

/**
 * An address as the geocoder protocol's response fields fill it.
 */
class GeoAddress(
    val display: String? = null,
    val city: String? = null,
    val street: String? = null,
    val house: String? = null,
)
