package com.norneno.domain.request

/**
 * A request to the geocoder: the address its query names.
 */
class GeoRequest(val url: String) {

    object GeoRequestFactory {

        fun create(query: String) = GeoRequest(query)
    }
}
