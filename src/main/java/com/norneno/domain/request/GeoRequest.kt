/*
 * Holds the URL to fetch; the factory passes the query through unchanged.
 */
package com.norneno.domain.request

class GeoRequest(val url: String) {

    object GeoRequestFactory {

        fun create(query: String) = GeoRequest(query)
    }
}
