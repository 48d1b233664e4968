/*
 * One reverse-geocoding result: its shown text, street and house, all optional.
 */
package com.norneno.data.dto.geolocation

class GeoAddress(
    val display: String? = null,
    val street: String? = null,
    val house: String? = null,
)
